package com.heytap.upgrade.util;

import android.util.Log;

/**
 * Debug log of the upgrade flow.
 */
public final class LogUtil {
    private static final String TAG = "upgrade";

    private LogUtil() {
    }

    public static void debugMsg(String msg) {
        Log.d(TAG, msg);
    }
}
