/*
 * Reports at most one outcome, either onSuccess through complete(value) or onTimeout when the
 * timer finishes, whichever first claims the completed flag.
 */
package app.countdown;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class OneShotCountdown<T> {
    public AtomicBoolean completed = new AtomicBoolean(false);
    public CountDownTimer timer = null;

    public abstract void onSuccess(T value);

    public abstract void onTimeout();

    public void complete(T value) {
        // compareAndSet lets only the first caller proceed, so a complete after the timeout, or a
        // timeout after complete, is ignored.
        if (completed.compareAndSet(false, true)) {
            if (timer != null) timer.cancel();
            onSuccess(value);
        }
    }

    public void startCountdown(long duration) {
        // The tick interval equals the duration, so onTick does no useful work and only onFinish
        // matters.
        timer = new CountDownTimer(duration, duration) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

			@Override
			public void onFinish() {
				if (completed.compareAndSet(false, true)) {
					onTimeout();
				}
			}
        };
        timer.start();
    }
}
