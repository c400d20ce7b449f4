/*
 * Wraps one numeric EditText as the code box. Input is capped at six characters until setCodeLen
 * changes the limit. Every text change, typed or set in code, triggers the listener, which then
 * reads getCode(). The keyboard helpers hide the input method or focus the field and ask for it.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/** The box where the user types the verification code; tells its listener each time the code changes. */
public class VerificationCodeInputView extends LinearLayout {
    /**
     * The default cap, applied in the constructor; setCodeLen replaces it.
     */
    private static final int CODE_LENGTH = 6;
    private final EditText mEditText;
    /**
     * Can stay null; changes then go unreported.
     */
    private OnInputListener mListener;

    public interface OnInputListener {
        void onInput();
    }

    public VerificationCodeInputView(Context context) {
        this(context, null);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditText = new EditText(context);
        // Asks for a numeric keyboard.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter cuts longer input, including pasted text, to six characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every change, including setCode and clearCode. The listener gets
                // no value, so it reads getCode() itself.
                if (mListener != null) {
                    mListener.onInput();
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mListener = listener;
    }

    public String getCode() {
        return mEditText.getText().toString();
    }

    public void setCode(String code) {
        mEditText.setText(code);
        // Places the cursor after the last character of the new code.
        mEditText.setSelection(mEditText.getText().length());
    }

    public void clearCode() {
        // Setting empty text also triggers the listener.
        mEditText.setText("");
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setCodeLen(int length) {
        // The new filter replaces the previous one rather than adding to it.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * Focus comes first so the input method has a focused field. SHOW_IMPLICIT is only a request,
     * and the system may decline it.
     */
    public void getEtFocus() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
