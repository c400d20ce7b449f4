package com.heytap.upgrade.log;

import android.util.Log;

/** Warning log of the upgrade steps. */
public final class LogHelper {

    private LogHelper() {
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
