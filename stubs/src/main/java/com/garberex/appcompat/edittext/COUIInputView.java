// Stand-in for the vendor UI library's COUIInputView (library not served): a layout that holds one COUIEditText and a character count text.
package com.garberex.appcompat.edittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class COUIInputView extends LinearLayout {

    private final COUIEditText editText;
    private final TextView countTextView;

    public COUIInputView(Context context) {
        this(context, null);
    }

    public COUIInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new COUIEditText(context);
        addView(editText);
        countTextView = new TextView(context);
        countTextView.setVisibility(GONE);
        addView(countTextView);
    }

    public COUIEditText getEditText() {
        return editText;
    }

    public TextView getCountTextView() {
        return countTextView;
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }
}
