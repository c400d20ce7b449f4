// Stand-in for the vendor tracking SDK's logger (outside code): lines go to the Android log.
package com.oplus.nearx.track.internal.utils;

import android.util.Log;

public class Logger {
    public static void b(Logger logger, String tag, String msg, Throwable error, Object[] args, int mask) {
        Log.d(tag, msg, error);
    }

    public void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public void c(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }
}
