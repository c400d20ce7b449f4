// Stand-in for the vendor UI library's COUIInputPreference (library not served): a preference holding a text input and its show-password check box.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

public class COUIInputPreference extends COUIPreference {

    private EditText mEditText;
    private LinearLayout mInputView;

    public COUIInputPreference(Context context) {
        super(context);
    }

    public COUIInputPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public COUIInputPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The text input. */
    public EditText c() {
        if (mEditText == null) {
            mEditText = new EditText(getContext());
        }
        return mEditText;
    }

    /** The input's view: the text input and the check box (id checkbox_password) that shows the password. */
    public LinearLayout d() {
        if (mInputView == null) {
            mInputView = new LinearLayout(getContext());
            mInputView.addView(c());
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setId(getContext().getResources().getIdentifier("checkbox_password", "id", getContext().getPackageName()));
            mInputView.addView(checkBox);
        }
        return mInputView;
    }
}
