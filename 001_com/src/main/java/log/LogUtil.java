/*
 * Static helpers that write a message to the Android log at error, info or warning level, under
 * the caller's tag or the fixed tag "LogUtil". Every message passes through text first, except in
 * the three-argument error form.
 */
package log;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class LogUtil {
    private static final String TAG = "LogUtil";

    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    /**
     * Asks the platform whether debug lines of the tag "LogUtil" are loggable; none of the writing
     * methods here consult it.
     */
    public static boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logErrorTagged(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    /**
     * Hands the throwable to Log.e, which appends its stack trace after the message.
     */
    public static void logErrorTagged(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }

    public static void logException(Object msg) {
        Log.e(TAG, text(msg));
    }

    public static void logInfoTagged(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logUnflushed(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logWarning(Object msg) {
        Log.w(TAG, text(msg));
    }

    public static void logWarningTagged(String tag, Object msg) {
        Log.w(tag, text(msg));
    }

    public static void w(String tag, Object msg) {
        Log.w(tag, text(msg));
    }
}
