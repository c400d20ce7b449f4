/*
 * Runs a 60-second countdown with one-second ticks. While it counts, the view is disabled and
 * shows the seconds left. When it finishes it becomes enabled again with the resend text. The
 * listener hears each tick and the finish. At most one timer runs, because every start or reset
 * cancels the previous one first.
 */
package com.platform.usercenter.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.platform.usercenter.account.R;

/** The "resend code" button: counts 60 seconds down after a code was sent, then lets the user ask again. */
public class VerifyCodeCounterView extends AppCompatTextView {
    /**
     * 60 × 1000 = 60000 ms in total, with ticks 1000 ms apart.
     */
    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;
    private static final long INTERVAL_MILLIS = 1000L;
    private CountDownTimer mTimer;
    private CountDownStatusListener mListener;

    public interface CountDownStatusListener {
        void onCountDownFinish();

        void onCounting(long millisUntilFinished);
    }

    public VerifyCodeCounterView(Context context) {
        this(context, null);
    }

    public VerifyCodeCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
        mListener = listener;
    }

    public void startTimer() {
        // Cancelling first keeps a second call from leaving two timers writing the text.
        cancelTimer();
        setEnabled(false);
        mTimer = new CountDownTimer(COUNT_DOWN_MILLIS, INTERVAL_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down; for example, 59500 ms shows as 59.
                setText(getResources().getString(R.string.ac_ui_activity_register_button_timer, millisUntilFinished / 1000 + ""));
                if (mListener != null) {
                    mListener.onCounting(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                // Resetting the view also clears the finished timer from the field.
                resetStatus();
                if (mListener != null) {
                    mListener.onCountDownFinish();
                }
            }
        };
        mTimer.start();
    }

    /**
     * Can also be called while counting; it stops the countdown early without telling the
     * listener.
     */
    public void resetStatus() {
        cancelTimer();
        setEnabled(true);
        setText(R.string.ac_ui_activity_register_button_resend);
    }

    /**
     * Stops the timer but leaves the text and enabled state, unlike resetStatus.
     */
    public void onDestroy() {
        cancelTimer();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
