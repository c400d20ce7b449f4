/*
 * CountDownTimer that fires once: the tick interval equals the whole duration, ticks are ignored,
 * and finishing calls onTimeout.
 */
package com.platform.usercenter.old;

import android.os.CountDownTimer;

public abstract class TimeOutTimer extends CountDownTimer {
    public TimeOutTimer(long millisInFuture) {
        super(millisInFuture, millisInFuture);
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        onTimeout();
    }

    protected abstract void onTimeout();
}
