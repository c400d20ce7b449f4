/*
 * A text view that works as a countdown button. startTimer disables the view and runs one
 * CountDownTimer that rewrites the text each second and passes each tick to the optional listener.
 * When it finishes, the view is re-enabled, the prompt text comes back and the listener is told.
 * destory stops the running timer.
 */
package com.platform.usercenter.account.support.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.platform.usercenter.account.R;

/** "Get the code by voice call": after a voice code was asked for, counts the given seconds down, then offers it again. */
public class GetVoiceCodeTextView extends AppCompatTextView {
    private CountDownTimer mTimer;
    private CountDownStatusListener mListener;

    public interface CountDownStatusListener {
        void onCountDownFinish();

        void onCounting(long millisUntilFinished);
    }

    public GetVoiceCodeTextView(Context context) {
        this(context, null);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
        mListener = listener;
    }

    public void startTimer(int seconds) {
        // Cancelling any earlier timer first keeps two countdowns from writing the text at once.
        destory();
        setEnabled(false);
        // The long multiply keeps large counts from overflowing int; 60 gives 60000 ms in steps of
        // 1000 ms.
        mTimer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 59400 ms left shows 59.
                setText(getResources().getString(R.string.ac_ui_activity_register_button_timer, millisUntilFinished / 1000 + ""));
                if (mListener != null) {
                    mListener.onCounting(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText(R.string.uc_voice_code_get_the_voice_verification_code);
                if (mListener != null) {
                    mListener.onCountDownFinish();
                }
            }
        };
        mTimer.start();
    }

    public void destory() {
        if (mTimer != null) {
            // A cancelled timer runs neither onTick nor onFinish, so a count stopped here leaves
            // the view disabled.
            mTimer.cancel();
            mTimer = null;
        }
    }
}
