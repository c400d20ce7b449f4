/*
 * Wraps a password edit text and a show-password checkbox in one layout. The checkbox switches the
 * text between masked and plain display and moves the cursor to the end. Focus changes of the edit
 * text are passed on to one optional listener. XML attributes can set the hint and the enabled
 * state. Most other methods hand straight through to the inner edit text, so that edit text, not
 * this layout, holds the text, hint, filters and selection.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.garberex.appcompat.edittext.COUIEditText;
import com.ixlalor.account.R;

import app.common.ui.DpConverter;

public class PasswordInputViewV3 extends ConstraintLayout implements
        CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener {

    public COUIEditText editText;
    public CheckBox showPwdCheckBox;
    public OnFocusChangeListener focusChangeListener = null;

    public PasswordInputViewV3(Context context) {
        super(context);
        init(context, null);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PasswordInputViewV3(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.ac_layout_widget_res_psw_input_view_v3, this);
        editText = findViewById(R.id.edit_input_content);
        editText.setFastDeletable(true);
        showPwdCheckBox = findViewById(R.id.psw_show_checkbox);
        showPwdCheckBox.setOnCheckedChangeListener(this);
        showPwdCheckBox.setChecked(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The box was just unchecked, so this picks masked display; setting it after the input
        // type lets the checkbox state decide what is shown.
        if (showPwdCheckBox.isChecked()) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        editText.setOnFocusChangeListener(this);
        // Reserves 48dp at the end only when the layout gave the edit text no end padding, so an
        // end padding set in the layout is kept.
        if (editText.getPaddingEnd() == 0) {
            int paddingEnd = DpConverter.dpToPx(context, 48.0F);
            editText.setPaddingRelative(editText.getPaddingStart(), editText.getPaddingTop(),
                    paddingEnd, editText.getPaddingBottom());
        }

        // Attributes are read only when inflated with attributes. Index 5 supplies a hint, used
        // only when non-empty. Index 4 supplies the enabled state, which is true when absent.
        if (attrs != null) {
            TypedArray typedArray = context
                    .obtainStyledAttributes(attrs, R.styleable.InputView);
            if (typedArray != null) {
                String topHintTextStr = typedArray.getString(5);
                if (!TextUtils.isEmpty(topHintTextStr)) {
                    editText.setHint(topHintTextStr);
                }
                boolean inputViewEnable = typedArray.getBoolean(4, true);
                editText.setEnabled(inputViewEnable);
                typedArray.recycle();
            }
        }
    }

    /**
     * Trims surrounding whitespace; getInputContentNoTrim returns the text with those spaces.
     */
    public String getInputContent() {
        return editText.getText().toString().trim();
    }

    public String getInputContentNoTrim() {
        return editText.getText().toString();
    }

    public COUIEditText getInputText() {
        return editText;
    }

    public boolean getInputViewFoucsStatus() {
        return editText.isFocused();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Moves the cursor to the end after the display changes; for a 6-character password the
        // index is 6.
        setSelection(editText.getText().length());
    }

    @Override
    public void onFocusChange(View view, boolean isFocused) {
        // Forwards only the inner edit text's focus, and only when a listener was set through
        // setInputViewOnFocusChangeListener.
        if (view.getId() == R.id.edit_input_content) {
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(view, isFocused);
            }
        }
    }

    public void setEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public void setInputEditOnTouchListener(View.OnTouchListener listener) {
        editText.setOnTouchListener(listener);
    }

    public void setInputHint(int stringId) {
        editText.setHint(stringId);
    }

    public void setInputText(String input) {
        editText.setText(input);
    }

    public void setInputViewEnable(boolean enable) {
        editText.setEnabled(enable);
    }

    public void clearContent() {
        editText.setText("");
    }

    public void inputFocus() {
        editText.requestFocus();
    }

    /**
     * Replaces the single forwarded listener rather than adding one; null stops forwarding.
     */
    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener listener) {
        focusChangeListener = listener;
    }

    /**
     * Replaces every existing input filter with just this length limit.
     */
    public void setMaxLenght(int maxLength) {
        InputFilter[] filters =  {new InputFilter.LengthFilter(maxLength)};
        editText.setFilters(filters);
    }

    public void setPwdVisibility(boolean show) {
        // When the state changes this runs onCheckedChanged, which switches the display and moves
        // the cursor.
        showPwdCheckBox.setChecked(show);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void setSelected(boolean selected) {
        // Applies selection to the inner edit text instead of to this layout.
        editText.setSelected(selected);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void setTopHint(int topHint) {
        // Resolves the resource first because the edit text takes the top hint as a string.
        String topHintStr = getResources().getString(topHint);
        editText.setTopHint(topHintStr);
    }

    public void setTypeFace(Typeface typeface) {
        editText.setTypeface(typeface);
    }

    public void clearInputText() {
        editText.setText("");
    }

    public void setInputHint(String inputHint) {
        editText.setHint(inputHint);
    }

}
