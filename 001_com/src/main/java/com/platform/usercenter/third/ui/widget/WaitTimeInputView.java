/*
 * A text field paired with a countdown button, used where the user must wait before a code can be
 * resent. init inflates the layout, forwards text edits to an InputChangeListener and keeps the
 * field's end padding wide enough that typed text never runs under the button. initAttrs reads the
 * hint, the two button labels and a default wait from XML. StartTimer runs CusCountDownTimer,
 * whose ticks and finish update the button, the mIsCounting flag and a CountDownStatusListener.
 * Hosts should call onDestroy to stop pending ticks.
 */
package com.platform.usercenter.third.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garberex.appcompat.button.COUIButton;
import com.garberex.appcompat.edittext.COUIEditText;
import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ui.DisplayUtil;

public class WaitTimeInputView extends RelativeLayout {
    /**
     * String resource formatted with the remaining whole seconds on every tick.
     */
    private int mWaitTextId;
    /**
     * String resource shown once the countdown finishes.
     */
    private int mResendTextId;
    private int mTotalWaitTime;
    /**
     * The field's original right padding, captured before any button layout, so each recalculation
     * starts from it instead of stacking widths.
     */
    private int mInputDefaultPaddingRight;


    private COUIEditText mInputEditText;
    private COUIButton mWaitTimeButton;
    private CusCountDownTimer mCountDownTimer;
    private InputChangeListener mInputChangeLisener;
    private CountDownStatusListener mCountDownStatusListener;
    /**
     * True from the first tick until onFinish; cancelling through onDestroy leaves it unchanged.
     */
    private boolean mIsCounting;

    public WaitTimeInputView(Context context) {
        super(context);
        init(context, null);
    }




    public WaitTimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflates with this view as parent, so the children attach directly here; the
        // findViewById calls below depend on this running first.
        View.inflate(context, R.layout.dialog_wait_time_input_view, this);

        mInputEditText = findViewById(R.id.input_edit_content);
        mWaitTimeButton = findViewById(R.id.wait_time_btn);
        mInputEditText.addTextChangedListener(mTextWatcher);

        // Read before the listener is added, so later layout passes never feed a widened padding
        // back in. Example: default 10px, button 200px wide, 16dp at density 2 gives 32px, so the
        // new end padding is 10 + 200 + 32 = 242px.
        mInputDefaultPaddingRight = mInputEditText.getPaddingRight();
        mWaitTimeButton.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                    int oldTop, int oldRight, int oldBottom) {
                int newWidth = right - left;
                // On API 17 and later the relative setter keeps the padding on the end side in
                // right-to-left layouts; older versions only have left/right padding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    mInputEditText.setPaddingRelative(mInputEditText.getPaddingStart(), mInputEditText.getPaddingTop(),
                            mInputDefaultPaddingRight + newWidth + DisplayUtil.dip2px(context, 16), mInputEditText.getPaddingBottom());
                } else {
                    mInputEditText.setPadding(mInputEditText.getPaddingLeft(), mInputEditText.getPaddingTop(),
                            mInputDefaultPaddingRight + newWidth + DisplayUtil.dip2px(context, 16), mInputEditText.getPaddingBottom());
                }

            }
        });

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // With the one-argument constructor attrs is null and only theme defaults are read; an
        // empty hint leaves the field's hint untouched.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        if (null != ta) {
            String hintText = ta.getString(R.styleable.InputView_inputHint);
            if (!TextUtils.isEmpty(hintText)) {
                mInputEditText.setTopHint(hintText);
            }
            ta.recycle();
        }

        TypedArray timeTa = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        if (null != timeTa) {

            mWaitTextId = timeTa.getResourceId(R.styleable.WaitTimeButton_waitTimerText,
                    R.string.ac_cord_activity_register_button_timer);

            mResendTextId = timeTa.getResourceId(R.styleable.WaitTimeButton_waitResendText,
                    R.string.ac_ui_activity_register_button_resend);

            // Wait time in seconds, 60 when the attribute is absent.
            mTotalWaitTime = timeTa.getInteger(R.styleable.WaitTimeButton_waitTotalTime, 60);
        }
        timeTa.recycle();

    }

    /**
     * Takes seconds and ticks once per second, e.g. 60 gives a 60000 ms timer; every call builds a
     * new timer object and stores it in mCountDownTimer.
     */
    public void StartTimer(int totalTime) {
        mCountDownTimer = new CusCountDownTimer(totalTime * 1000, 1000);
        mCountDownTimer.start();
        this.mTotalWaitTime = totalTime;
    }

    public String getInputEditText() {
        // Returns the text with surrounding whitespace removed, e.g. " 1234 " becomes "1234".
        return mInputEditText.getText().toString().trim();
    }

    public COUIEditText getInputEditView() {
        return mInputEditText;
    }

    public boolean isCounting() {
        return mIsCounting;
    }

    /**
     * CountDownTimer.cancel stops further callbacks without calling onFinish, so the button keeps
     * its last countdown text and stays disabled.
     */
    public void onDestroy() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    public void requestInputEditFocus() {
        mInputEditText.requestFocus();
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
        this.mCountDownStatusListener = listener;
    }

    public void setInputEditHint(String hint) {
        mInputEditText.setHint(hint);
    }

    public void setInputEditHint(int hintId) {
        mInputEditText.setHint(hintId);
    }

    public void setInputEditText(String text) {
        mInputEditText.setText(text);
    }

    /**
     * Sets the top hint and ignores null or empty input, unlike setInputEditHint, which sets the
     * plain hint.
     */
    public void setInputHint(String hint) {
        if (!TextUtils.isEmpty(hint)) {
            mInputEditText.setTopHint(hint);
        }
    }


    public void setInputTextChangeListener(InputChangeListener listener) {
        this.mInputChangeLisener = listener;
    }

    public void setInputType(int inputType) {
        mInputEditText.setInputType(inputType);
    }

    public void setWaitTimeBtnClickListener(View.OnClickListener onClickListener) {
        mWaitTimeButton.setOnClickListener(onClickListener);
    }

    public void setWaitTimeButtonEnabled(boolean isEnable) {
        mWaitTimeButton.setEnabled(isEnable);
    }

    /**
     * Only afterTextChanged does work; it hands the final Editable to the listener when one is
     * set.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mInputChangeLisener != null) {
                mInputChangeLisener.onTextChanged(s);
            }

        }
    };


    /**
     * Each tick shows the remaining time as integer seconds, so 59400 ms left is displayed as 59.
     */
    private class CusCountDownTimer extends CountDownTimer {


        public CusCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        //计时过程
        @Override
        public void onTick(long l) {

            //防止计时过程中重复点击
            mWaitTimeButton.setText(getResources().getString(mWaitTextId, l/1000));
            mWaitTimeButton.setEnabled(false);

            // The listener receives the raw milliseconds, not the rounded seconds shown on the
            // button.
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCounting(l);
            }
            // Set after the listener runs, so isCounting() still reads false inside the first
            // onCounting call.
            mIsCounting = true;
        }

        @Override
        public void onFinish() {
            // Restores the resend label and re-enables the button so the user can request again.
            mWaitTimeButton.setText(mResendTextId);
            mWaitTimeButton.setEnabled(true);
            if (mCountDownStatusListener != null) {
                mCountDownStatusListener.onCountDownFinish();
            }
            // Cleared after the listener runs, so isCounting() is still true inside
            // onCountDownFinish.
            mIsCounting = false;

        }
    }

    public interface InputChangeListener {
        void onTextChanged(Editable s);
    }

    /**
     * millionUntilFinish is the remaining time in milliseconds, passed through from each tick.
     */
    public interface CountDownStatusListener {
        void onCountDownFinish();

        void onCounting(long millionUntilFinish);
    }

}
