package com.platform.usercenter.ac.support.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.platform.usercenter.account.support.R;

import themes.ThemeColors;

/**
 * Text view that acts as a "get voice code" button with a countdown. startCountDown runs a timer
 * that ticks once a second. On each tick the view shows the remaining seconds, becomes
 * unclickable, turns a fixed grey and notifies the optional listener. When the timer finishes, the
 * view restores the prompt text, its theme color and clickability, and reports completion to the
 * listener. The counting field records whether a tick or the finish came last.
 */
public class GetVoiceCodeTextView extends AppCompatTextView {
    private CountDownStatusListener countDownListener;
    private VoiceCodeCountDownTimer countDownTimer;
    private boolean counting;

    public GetVoiceCodeTextView(Context context) {
        this(context, null);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GetVoiceCodeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so after cancelling, the view keeps the text,
     * color and unclickable state of the last tick. Nothing happens if no countdown was ever
     * started.
     */
    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * ttl is in seconds. For example, 60 becomes 60000 ms with one tick per 1000 ms. The
     * multiplication is done in int before widening to long, so values above 2147483 wrap around.
     */
    public void startCountDown(int ttl) {
        countDownTimer = new VoiceCodeCountDownTimer(ttl * 1000, 1000);
        countDownTimer.start();
    }

    public void setCountDownStatusListener(CountDownStatusListener listener) {
        this.countDownListener = listener;
    }

    public interface CountDownStatusListener {

        /**
         * 计数秒
         *
         * @param millisUntilFinished
         */
        void onCountDownTick(long millisUntilFinished);

        /**
         * 计数结束
         */
        void onCountDownFinish();
    }

    private class VoiceCodeCountDownTimer extends CountDownTimer {

        /**
         * Instantiate a new CountDownTimer with the specified time interval and
         * the interval.
         *
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link
         *                          #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public VoiceCodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            setText(R.string.uc_voice_code_get_the_voice_verification_code);
            setClickable(true);
            setTextColor(ContextCompat.getColor(getContext(), ThemeColors.getTextColorRes()));
            counting = false;
            if (countDownListener != null) {
                countDownListener.onCountDownFinish();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59980 ms remaining is shown as 59.
            setText(getResources().getString(R.string.ac_activity_register_button_timer,
                    millisUntilFinished / 1000 + ""));
            setClickable(false);
            setTextColor(getResources().getColor(R.color.color_30_000000));
            counting = true;
            if (countDownListener != null) {
                countDownListener.onCountDownTick(millisUntilFinished);
            }
        }
    }
}
