/*
 * Static helpers that write a message to the Android log at verbose, debug, info, warning or error
 * level. Each level has a form with the caller's tag, and all but verbose have a form with the
 * fixed tag "Logger". Several names write identically; for example, logException, printException
 * and error all reach Log.e.
 */
package log;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class Logger {
    private static final String TAG = "Logger";

    /**
     * Turns a Throwable into its stack trace and anything else, null too, into String.valueOf
     * text.
     */
    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    public static void d(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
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

    public static void logException(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void logException(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void printException(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    /**
     * Despite the name, writes the trace to the log at error level under "Logger", not to standard
     * error.
     */
    public static void printStackTrace(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void v(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void verbose(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void warn(Object msg) {
        Log.w(TAG, text(msg));
    }

    public static void warn(String tag, Object msg) {
        Log.w(tag, text(msg));
    }
}
