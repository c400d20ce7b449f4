package com.platform.usercenter.third.helper;

import android.os.SystemClock;

/** Tells a second tap that comes too soon after the first one. */
public class DoubleClickHelper {
    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    public static boolean isDouble() {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = now - sLastClickTime < MIN_INTERVAL;
        sLastClickTime = now;
        return isDouble;
    }
}
