/*
 * A verification-code input row with a numeric edit field, a clear icon shown only while the field
 * has text, and a wait button that runs a countdown. startTimer disables the button and starts a
 * one-second-interval timer. Each tick writes the remaining whole seconds into the button label
 * and reports to the status listener. At the end the button is re-enabled with the resend label
 * and the primary colour. mIsCounting is shared by startTimer, the timer callbacks, onDestroy and
 * resetWaitTimeButton. Edits also reach an optional InputChangeListener, and focus changes of the
 * field reach an optional focus listener.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.jalrovik.theme.AttrColorUtil;
import com.platform.usercenter.account.R;
import com.platform.usercenter.support.widget.TextWatcherAdapter;
import com.platform.usercenter.tools.ui.KeyboardUtils;

public class AccountVerifyCodeEditText extends RelativeLayout implements View.OnFocusChangeListener {
    /**
     * Default countdown length in seconds, used when the layout does not set waitTotalTime.
     */
    private static final int TOTAL_TIME = 60;
    private COUIEditText mVerifyCodeEdit;
    private COUIButton mWaitTimeButton;
    private ImageView clearVerifyCodeIv;
    /**
     * Seconds used by startTimer(). It starts from the attribute or the default, and
     * startTimer(int) overwrites it with the last value passed.
     */
    private int mTotalWaitTime;
    private InputChangeListener mInputChangedListener;
    private CusCountDownTimer mCountDownTimer;
    private CountDownStatusListener mCountDownStatusListener;
    /**
     * Set while a countdown runs; cleared when it finishes or is cancelled by onDestroy or
     * resetWaitTimeButton.
     */
    private boolean mIsCounting;
    /**
     * String resources for the label during counting (formatted with the seconds left) and the
     * label shown after it ends.
     */
    private int mWaitTextId;
    private int mResendTextId;
    private View.OnFocusChangeListener mInputViewOnFocusChangeListener = null;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including clearing through the icon, which passes an empty
            // Editable to the listener.
            setClearImgVisibility();
            if (mInputChangedListener != null) {
                mInputChangedListener.onTextChanged(s);
            }
        }
    };

    public AccountVerifyCodeEditText(Context context) {
        super(context);
        init(context, null);
    }

    public AccountVerifyCodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void findView(Context context) {
        inflate(context, R.layout.layout_account_login_verify_code_edit, this);
        mVerifyCodeEdit = findViewById(R.id.account_login_verify_code_input_edit);
        mWaitTimeButton = findViewById(R.id.account_login_verify_code_wait_time_btn);
        clearVerifyCodeIv = findViewById(R.id.account_login_verify_code_clear_iv);
    }

    private void init(Context context, AttributeSet attrs) {
        // findView inflates the layout, so it must come before initView and initAttrs, which use
        // the child views.
        findView(context);
        initView(context);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        String hint = typedArray.getString(R.styleable.InputView_inputHint);
        // An empty or missing inputHint keeps whatever top hint the layout already gave the field.
        if (!TextUtils.isEmpty(hint)) {
            mVerifyCodeEdit.setTopHint(hint);
        }
        typedArray.recycle();

        TypedArray typedArray1 = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        // Missing attributes fall back to the default timer and resend strings and to 60 seconds.
        mWaitTextId = typedArray1.getResourceId(R.styleable.WaitTimeButton_waitTimerText, R.string.ac_ui_activity_register_button_timer);
        mResendTextId = typedArray1.getResourceId(R.styleable.WaitTimeButton_waitResendText, R.string.ac_ui_activity_register_button_resend);
        mTotalWaitTime = typedArray1.getInteger(R.styleable.WaitTimeButton_waitTotalTime, TOTAL_TIME);
        typedArray1.recycle();
    }

    private void initView(Context context) {
        mVerifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        mVerifyCodeEdit.addTextChangedListener(mTextWatcher);
        mVerifyCodeEdit.addTextChangedListener(getTextChanged());
        mVerifyCodeEdit.setOnFocusChangeListener(this);
        // Setting "" fires both watchers, which hide the icon and notify the input listener.
        clearVerifyCodeIv.setOnClickListener(v -> mVerifyCodeEdit.setText(""));
        mWaitTimeButton.setDrawableColor(AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorPrimary));
        mWaitTimeButton.setDisabledColor(ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.account_color_15_F5F5F5));
    }

    private void setClearImgVisibility() {
        if (!TextUtils.isEmpty(mVerifyCodeEdit.getText())) {
            clearVerifyCodeIv.setVisibility(View.VISIBLE);
        } else {
            clearVerifyCodeIv.setVisibility(View.GONE);
        }
    }

    public String getInputEditText() {
        Editable editable = mVerifyCodeEdit.getText();
        if (!TextUtils.isEmpty(editable)) {
            return editable.toString();
        }
        // A null or empty field yields "" rather than null.
        return "";
    }

    public COUIEditText getVerifyCodeEdit() {
        return mVerifyCodeEdit;
    }

    public COUIButton getWaitTimeButton() {
        return mWaitTimeButton;
    }

    public void hideSoftInput() {
        KeyboardUtils.hideSoftKeyboard(mVerifyCodeEdit);
    }

    public boolean isCounting() {
        return this.mIsCounting;
    }

    /**
     * Does nothing if no timer was ever started. Otherwise it cancels the timer, restores the
     * resend label and enabled state, and reports finish. The text gets the primary colour and the
     * drawable gets the same colour at alpha 51 out of 255. onTick also calls this when fewer than
     * one second is left.
     */
    public void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mWaitTimeButton.setText(mResendTextId);
            mWaitTimeButton.setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            int color = AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorPrimary);
            mWaitTimeButton.setTextColor(color);
            mWaitTimeButton.setDrawableColor(Color.argb(51,
                Color.red(color), Color.green(color),
                Color.blue(color)));
            mIsCounting = false;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // initView registers this view as the edit field's focus listener, so the field's focus
        // changes arrive here and are passed on.
        if (mInputViewOnFocusChangeListener != null) {
            mInputViewOnFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public void requestEditFocus() {
        // Makes the field focusable before asking for focus. requestInputEditFocus below only
        // asks.
        mVerifyCodeEdit.setFocusable(true);
        mVerifyCodeEdit.setFocusableInTouchMode(true);
        mVerifyCodeEdit.requestFocus();
    }

    public void requestInputEditFocus() {
        mVerifyCodeEdit.requestFocus();
    }

    /**
     * Same reset as onDestroy, except the label becomes the get-code title instead of the resend
     * text.
     */
    public void resetWaitTimeButton() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mWaitTimeButton.setText(getResources().getString(R.string.ac_ui_activity_get_bind_code_title));
            mWaitTimeButton.setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
                int color = AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorPrimary);
                mWaitTimeButton.setTextColor(color);
                mWaitTimeButton.setDrawableColor(Color.argb(51,
                    Color.red(color), Color.green(color),
                    Color.blue(color)));
            mIsCounting = false;
        }
    }

    public void setCountDownStatusListener(CountDownStatusListener downStatusListener) {
        mCountDownStatusListener = downStatusListener;
    }

    public void setInputEditHint(String input) {
        mVerifyCodeEdit.setHint(input);
    }

    public void setInputEditHint(int text) {
        mVerifyCodeEdit.setHint(text);
    }

    public void setInputEditText(String inputText) {
        mVerifyCodeEdit.setText(inputText);
    }

    public void setInputHint(String input) {
        if (!TextUtils.isEmpty(input)) {
            mVerifyCodeEdit.setTopHint(input);
        }
    }

    public void setInputTextChangeListener(InputChangeListener onInputChangedListener) {
        mInputChangedListener = onInputChangedListener;
    }

    public void setInputType(int inputType) {
        mVerifyCodeEdit.setInputType(inputType);
    }

    public void setInputViewOnFocusChangeListener(View.OnFocusChangeListener inputViewOnFocusChangeListener) {
        mInputViewOnFocusChangeListener = inputViewOnFocusChangeListener;
    }

    public void setWaitTimeBtnClickListener(View.OnClickListener onClickListener) {
        mWaitTimeButton.setOnClickListener(onClickListener);
    }

    public void setWaitTimeButtonEnabled(boolean enable) {
        mWaitTimeButton.setEnabled(enable);
    }

    public void startTimer() {
        // Uses the attribute value, or the value from the last startTimer(int) call.
        startTimer(mTotalWaitTime);
    }

    public void startTimer(int time) {
        mWaitTimeButton.setEnabled(false);
        // Only the colour changes here. The countdown label first appears on the first tick.
        mWaitTimeButton.setTextColor(ContextCompat.getColor(mWaitTimeButton.getContext(), R.color.account_color_170_4D_000000));
        mIsCounting = true;
        mTotalWaitTime = time;
        // The timer takes milliseconds: time 60 runs for 60000 ms and ticks every 1000 ms.
        mCountDownTimer = new CusCountDownTimer(time * 1000, 1000);
        mCountDownTimer.start();
    }

    private TextWatcher getTextChanged() {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable)) {
                    clearVerifyCodeIv.setVisibility(View.VISIBLE);
                } else {
                    clearVerifyCodeIv.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * onCounting gets the remaining milliseconds on each tick with at least one whole second left.
     * onCountDownFinish is called when the timer finishes, from onDestroy, and from
     * resetWaitTimeButton.
     */
    public interface CountDownStatusListener {
        void onCountDownFinish();

        void onCounting(long millisUntilFinished);
    }

    private class CusCountDownTimer extends CountDownTimer {

        private CusCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The flag is cleared before the listener runs, so isCounting() already reports false
            // inside onCountDownFinish.
            mIsCounting = false;
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            mWaitTimeButton.setText(mResendTextId);
            mWaitTimeButton.setEnabled(true);
            int color = AttrColorUtil.getAttrColor(getContext(), R.attr.couiColorPrimary);
            mWaitTimeButton.setDrawableColor(Color.argb(51,
                Color.red(color), Color.green(color),
                Color.blue(color)));
            mWaitTimeButton.setTextColor(color);

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59999 ms shows 59, and 999 ms gives 0, which ends the
            // countdown through onDestroy instead of showing 0.
            int second = (int) (millisUntilFinished / 1000);
            if (second != 0) {
                mWaitTimeButton.setText(getResources().getString(mWaitTextId, second));
                if (mCountDownStatusListener != null) {
                    mCountDownStatusListener.onCounting(millisUntilFinished);
                }
                mIsCounting = true;
            } else {
                onDestroy();
            }
        }
    }

    /**
     * Receives the field's Editable after each change.
     */
    public interface InputChangeListener {
        void onTextChanged(Editable s);
    }
}
