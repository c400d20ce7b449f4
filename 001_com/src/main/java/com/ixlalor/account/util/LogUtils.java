/*
 * Writes lines to android.util.Log. Forms without a tag use the fixed tag and turn a null message
 * into the text "null" through String.valueOf. Forms that take a tag and arguments format the
 * message first. Several methods are aliases at the same level (d/debug, debug/logDebug,
 * info/logInfo, e/error/logError), so changing a level means changing each alias.
 */
package com.ixlalor.account.util;

import android.util.Log;

/**
 * Log lines of the account screens. A message with arguments is formatted with them.
 */
public class LogUtils {
    private static final String TAG = "Account";

    /**
     * With no arguments the message is returned as it is, so a literal % is not parsed. With
     * arguments, a malformed pattern makes String.format throw.
     */
    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? msg : String.format(msg, args);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void logDebug(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void log(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }

    /**
     * This form logs at verbose level and, unlike the other tag-taking forms, never formats.
     */
    public static void log(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void logInfo(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Object... args) {
        Log.e(tag, format(msg, args));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
