/*
 * An input field with a button at its end, used to enter a code and to request a new one after a
 * countdown. The edit text's end padding follows the button's width, so typed text stops before
 * the button. A text watcher enables the confirm button of a ValidateSmsCodeFragment whenever the
 * field changes between empty and non-empty. It reaches that fragment through the listener set
 * with setInputTextChangeListener. WaitTimeCountDownTimer drives the button: each tick shows the
 * seconds left and keeps the button disabled, and on finish it shows the resend text, enables the
 * button and notifies the status listener.
 */
package com.platform.account.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.ixlalor.account.R;

import safe.verify.WaitTimeListener;
import safe.verify.ValidateSmsCodeFragment;

import app.common.ui.DpConverter;

public class WaitTimeInputView extends RelativeLayout {
    public CountDownStatusListener countDownStatusListener;
    public InputTextChangeListener inputChangeListener;

    public COUIEditText inputEdit;
    public COUIButton waitTimeButton;

    public int resendTextRes;
    public int timerTextRes;
    public int basePaddingEnd;

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (inputChangeListener != null) {
                // the fragment's submit button follows whether any text was entered
                boolean hasInput = s.length() > 0;
                // The listener must be a WaitTimeListener, because it is cast to reach its
                // fragment; any other listener type fails here on the first text change.
                ValidateSmsCodeFragment fragment = ((WaitTimeListener) inputChangeListener).fragment;
                // The fragment is touched only when emptiness changes, so typing a second
                // character leaves the button alone.
                if (fragment.hasInput != hasInput) {
                    fragment.hasInput = hasInput;
                    fragment.confirmButton.setEnabled(hasInput);
                }
            }
        }
    };

    public interface CountDownStatusListener {
        void onCountDownFinish();

        void onCountDownTick(long millisUntilFinished);
    }

    /**
     * Declares no methods; the text watcher needs the object to be a WaitTimeListener.
     */
    public interface InputTextChangeListener {
    }

    public WaitTimeInputView(Context context) {
        super(context);
        init(context, null);
    }

    public WaitTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.ac_layout_dialog_res_wait_time_input_view, this);
        inputEdit = findViewById(R.id.input_edit_content);
        waitTimeButton = findViewById(R.id.wait_time_btn);
        inputEdit.addTextChangedListener(textWatcher);
        // Captured once before any layout, so the padding set below is always this base plus the
        // button and does not grow on each layout pass.
        basePaddingEnd = inputEdit.getPaddingRight();
        waitTimeButton.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Example: a base padding of 12px, a button 200px wide and 16dp at density 3
                // (48px) give an end padding of 260px.
                inputEdit.setPaddingRelative(inputEdit.getPaddingStart(), inputEdit.getPaddingTop(), basePaddingEnd + ((right - left) + DpConverter.dpToPx(context, 16.0F)), inputEdit.getPaddingBottom());
            }
        });

        // Attribute index 5 of InputView sets the top hint when it is non-empty.
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs, R.styleable.InputView);
        if (typedArray != null) {
            String topHintTextStr = typedArray.getString(5);
            if (!TextUtils.isEmpty(topHintTextStr)) {
                inputEdit.setTopHint(topHintTextStr);
            }
            typedArray.recycle();
        }

        TypedArray waitTimeArray = context
                .obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        if (waitTimeArray != null) {
            // Indexes 1 and 0 of WaitTimeButton give the countdown and resend texts, with built-in
            // strings as defaults.
            timerTextRes = waitTimeArray.getResourceId(1,
                    R.string.ac_string_ui_activity_register_button_timer);
            resendTextRes = waitTimeArray.getResourceId(0,
                    R.string.ac_string_ui_activity_register_button_resend);
            waitTimeArray.getInteger(2, 60);
        }
        waitTimeArray.recycle();
    }

    /**
     * Trims surrounding whitespace from the typed code.
     */
    public String getInputEditText() {
        return inputEdit.getText().toString().trim();
    }

    public COUIEditText getInputEditView() {
        return inputEdit;
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
        countDownStatusListener = listener;
    }

    public void setInputEditHint(String hint) {
        inputEdit.setHint(hint);
    }

    public void setInputEditText(String text) {
        inputEdit.setText(text);
    }

    public void setInputHint(String inputHint) {
        if (!TextUtils.isEmpty(inputHint)) {
            inputEdit.setTopHint(inputHint);
        }
    }

    public void setInputTextChangeListener(InputTextChangeListener listener) {
        inputChangeListener = listener;
    }

    public void setInputType(int type) {
        inputEdit.setInputType(type);
    }

    public void setWaitTimeBtnClickListener(View.OnClickListener listener) {
        waitTimeButton.setOnClickListener(listener);
    }

    public void setWaitTimeButtonEnabled(boolean enable) {
        waitTimeButton.setEnabled(enable);
    }

    public void setInputEditHint(int inputEditHintRes) {
        inputEdit.setHint(inputEditHintRes);
    }

    public class WaitTimeCountDownTimer extends CountDownTimer {

        /**
         * Takes the total time and the tick interval in milliseconds, as CountDownTimer does.
         */
        public WaitTimeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the resend text and enables the button before the optional listener is
            // told.
            waitTimeButton.setText(resendTextRes);
            waitTimeButton.setEnabled(true);
            if (countDownStatusListener != null) {
                countDownStatusListener.onCountDownFinish();
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds left use integer division, so 59999 ms shows 59; the timer text resource
            // must take that one number as a format argument.
            waitTimeButton.setText(getResources()
                    .getString(timerTextRes, millisUntilFinished / 1000));
            waitTimeButton.setEnabled(false);
            if (countDownStatusListener != null) {
                countDownStatusListener.onCountDownTick(millisUntilFinished);
            }
        }
    }
}
