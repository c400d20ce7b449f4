/*
 * Static helpers that write a message to the Android log at debug, info, warning or error level,
 * under the caller's tag or the fixed tag "Logger2". A Throwable is written as its stack trace.
 */
package log;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class Logger2 {
    private static final String TAG = "Logger2";

    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void exception(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    /**
     * Writes at debug level under the fixed tag, as logDebug does.
     */
    public static void log(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void logDebug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    /**
     * Writes at info level under the fixed tag; info instead takes a tag from the caller.
     */
    public static void logInfo(Object msg) {
        Log.i(TAG, text(msg));
    }

    /**
     * Writes at debug level under the caller's tag.
     */
    public static void logTag(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, text(msg));
    }
}
