// Stand-in for the vendor UI library's COUIInputView (library not served): a layout that holds one COUIEditText.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class COUIInputView extends LinearLayout {

    private final COUIEditText editText;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new COUIEditText(context);
        addView(editText);
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }
}
