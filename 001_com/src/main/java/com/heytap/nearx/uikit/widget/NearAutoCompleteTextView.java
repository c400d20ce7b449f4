package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * The kit's auto-complete input field.
 */
public class NearAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public NearAutoCompleteTextView(Context context) {
        super(context);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NearAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
