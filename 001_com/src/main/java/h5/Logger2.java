/*
 * Writes tagged lines to the Android log: debug and log write at debug level, and error and
 * logError at error level.
 */
package h5;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class Logger2 {
    private static final String TAG = "Logger2";

    /**
     * A Throwable is logged with its full stack trace, and any other value through String.valueOf,
     * so null prints as "null".
     */
    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }
}
