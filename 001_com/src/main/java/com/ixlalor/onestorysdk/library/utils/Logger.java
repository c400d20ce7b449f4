// The usage-story SDK's logger: writes to the Android log.
package com.ixlalor.onestorysdk.library.utils;

import android.util.Log;

public class Logger {
    public static void log(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }

    public static void logError(String tag, String message) {
        Log.e(tag, message);
    }
}
