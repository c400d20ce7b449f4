// Stand-in for the vendor UI library's COUIAutoCompleteTextView (library not served): an AppCompatAutoCompleteTextView.
package com.garberex.appcompat.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class COUIAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public COUIAutoCompleteTextView(Context context) {
        super(context);
    }

    public COUIAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
