/*
 * Wraps android.util.Log so every tag is prefixed with "OCloudSdk.". Each public method maps to a
 * numeric level from 1 (verbose) to 5 (error) and sends it to print, which picks the matching Log
 * call. Verbose output is dropped unless sVerbose is set; the other levels always print. sQeAssert
 * is a switch that other classes check before extra diagnostic logging.
 */
package com.heytap.cloud.sdk.cloudstorage.utils;

import android.os.SystemProperties;
import android.util.Log;

public class LogUtil {
    private static final byte LOG_LEVEL_DEBUG = 2;
    private static final byte LOG_LEVEL_ERROR = 5;
    private static final byte LOG_LEVEL_INFO = 3;
    private static final byte LOG_LEVEL_VERBOSE = 1;
    private static final byte LOG_LEVEL_WARN = 4;
    /**
     * Read once, when the class is initialised, as true if either system property is true. Later
     * property changes are not seen unless the field is reassigned.
     */
    public static boolean sQeAssert = SystemProperties.getBoolean("persist.sys.assert.panic", false) || SystemProperties.getBoolean("persist.sys.assert.enable", false);
    public static boolean sVerbose = false;

    private static boolean sDebugThread = false;

    private static final String HEAD_ROOT = "OCloudSdk.";

    public static void v(String tag, String message) {
        if ( sVerbose) {
            print(1, HEAD_ROOT, tag, message);
        }
    }

    public static void d(String tag, String message) {
        print(2, HEAD_ROOT, tag, message);
    }

    public static void i(String tag, String message) {
        print(3, HEAD_ROOT, tag, message);
    }

    public static void w(String tag, String message) {
        print(4, HEAD_ROOT, tag, message);
    }

    /**
     * The cause goes in only as its toString() text after ": ", so no stack trace is logged.
     */
    public static void w(String tag, String message, Throwable cause) {
        print(4, HEAD_ROOT, tag, message + ": " + cause);
    }


    public static void e(String tag, String message) {
        print(5, HEAD_ROOT, tag, message);
    }

    public static void e(String tag, String message, Throwable cause) {
        print(5, HEAD_ROOT, tag, message + ": " + cause);
    }


    /**
     * The final tag is head plus tag, for example "OCloudSdk.Device". Any level other than 1 to 5
     * is dropped silently. When sDebugThread is set, the message starts with the thread name in
     * brackets.
     */
    private static void print(int level, String head, String tag, String message) { 
        String logTag = head + tag;
        if (sDebugThread) {
            message = "[" + Thread.currentThread().getName() + "]" + message;
        }
        if (1 == level) {
            Log.v(logTag, message);
        } else if (2 == level) {
            Log.d(logTag, message);
        } else if (3 == level) {
            Log.i(logTag, message);
        } else if (4 == level) {
            Log.w(logTag, message);
        } else if (5 == level) {
            Log.e(logTag, message);
        }
    }
}
