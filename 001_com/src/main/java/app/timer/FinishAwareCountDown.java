/*
 * A countdown whose one interval is also its total length, so ticks are ignored and only the
 * finish reaches the subclass hook.
 */
package app.timer;

import android.os.CountDownTimer;

public abstract class FinishAwareCountDown extends CountDownTimer {

    public FinishAwareCountDown(long countDownInterval) {
        super(countDownInterval, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        onCountdownFinished();
    }

    /**
     * 倒计时结束回调
     */
    public abstract void onCountdownFinished();
}
