// Stand-in for the vendor UI library's OPButton (library not served): a plain AppCompatButton.
package com.ixlalor.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class OPButton extends AppCompatButton {

    public OPButton(Context context) {
        super(context);
    }

    public OPButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
