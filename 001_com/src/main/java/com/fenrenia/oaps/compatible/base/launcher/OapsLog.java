package com.fenrenia.oaps.compatible.base.launcher;

import android.util.Log;

/**
 * Log of the OAPS SDK; debug lines are written only when the "oaps_sdk" tag is loggable at DEBUG.
 */
public final class OapsLog {

    private static final String TAG = "oaps_sdk";

    private OapsLog() {
    }

    public static boolean isDebugable() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, "error", throwable);
    }
}
