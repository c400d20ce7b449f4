package com.platform.usercenter.account.util;

import android.content.Context;
import android.os.Looper;

/**
 * Which thread the caller runs on, and the screen width.
 */
public class Util {

    private Util() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }

    /** The width of the screen in pixels. */
    public static int width(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
