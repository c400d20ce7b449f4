package com.heytap.nearx.dynamicui.utils;

import android.util.Log;

/**
 * Debug log of the dynamic UI engine.
 */
public final class XLog {

    private XLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable throwable) {
        Log.d(tag, msg, throwable);
    }
}
