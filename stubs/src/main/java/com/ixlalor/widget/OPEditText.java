// Stand-in for the vendor UI library's OPEditText (library not served): a plain AppCompatEditText.
package com.ixlalor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OPEditText extends AppCompatEditText {

    public OPEditText(Context context) {
        super(context);
    }

    public OPEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
