// Stand-in for the vendor service-platform SDK's logger (library not served): lines go to the Android log.
package com.heytap.mspsdk.log;

import android.util.Log;

public class MspLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable error) {
        Log.e(tag, msg, error);
    }

    public static void e(String tag, Throwable error) {
        Log.e(tag, "", error);
    }

    public static void iIgnore(String tag, String msg) {
        Log.i(tag, msg);
    }
}
