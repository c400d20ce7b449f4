package com.platform.usercenter.account.util;

import android.os.Looper;

/**
 * Which thread the caller runs on.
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
}
