package jd;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class Logger {
    private static final String TAG = "Logger";

    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    public static boolean getLogLevel() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void h(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void j(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void k(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void logError(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void n(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void s(String tag, Object msg) {
        Log.i(tag, text(msg));
    }
}
