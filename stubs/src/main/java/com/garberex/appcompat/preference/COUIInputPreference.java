// Stand-in for the vendor UI library's COUIInputPreference (library not served): a preference holding a text input and its show-password check box.
package com.garberex.appcompat.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.preference.PreferenceViewHolder;

public class COUIInputPreference extends COUIPreference {

    private EditText mEditText;
    private LinearLayout mInputView;

    public COUIInputPreference(Context context) {
        super(context);
    }

    // The text input takes the preference's own attributes (its id, its hint), as the platform's
    // EditTextPreference makes its EditText.
    public COUIInputPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context, attrs);
    }

    public COUIInputPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context, attrs);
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

    // Shows the input's view in the row's widget frame.
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ViewGroup frame = (ViewGroup) holder.findViewById(android.R.id.widget_frame);
        if (d().getParent() != frame) {
            if (d().getParent() != null) {
                ((ViewGroup) d().getParent()).removeView(d());
            }
            frame.addView(d());
            frame.setVisibility(View.VISIBLE);
        }
    }
}
