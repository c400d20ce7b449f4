/*
 * Static helpers that write a message to the Android log at verbose, debug, info, warning or error
 * level, always under the tag the caller gives. A Throwable is written as its stack trace.
 */
package logging;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    /**
     * A Throwable becomes its full stack trace; any other value, null included, becomes
     * String.valueOf text.
     */
    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    /**
     * Writes at info level synchronously on the calling thread, just as i and logInfo do.
     */
    public static void logAsync(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    /**
     * Same error-level write as e, logError and logException; the name carries no extra handling.
     */
    public static void logCloudError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void logDebug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void logException(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void logExceptionTagged(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logInfoTagged(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logVerbose(String tag, Object msg) {
        Log.v(tag, text(msg));
    }

    public static void logWarning(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void logWarningTagged(String tag, Object msg) {
        Log.w(tag, text(msg));
    }
}
