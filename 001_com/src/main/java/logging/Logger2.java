/*
 * Static helpers that write a message to the Android log at debug, info or error level, under the
 * caller's tag or the fixed tag "Logger2". A callback type with one method per level is declared
 * for receiving log lines. The write methods here go straight to the log without passing through
 * any Callback.
 */
package logging;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class Logger2 {
    private static final String TAG = "Logger2";

    /** A receiver of log lines of each level; the flag tells whether the line was taken. */
    public interface Callback {
        /**
         * The arguments are kept separate from the format string, so formatting is left to the
         * implementation.
         */
        boolean info(String tag, String format, Throwable throwable, Object... arguments);

        boolean warn(String tag, String format, Throwable throwable, Object... arguments);

        boolean error(String tag, String format, Throwable throwable, Object... arguments);

        boolean verbose(String tag, String format, Throwable throwable, Object... arguments);

        boolean debug(String tag, String format, Throwable throwable, Object... arguments);
    }

    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    public static void debug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void error(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, text(msg));
    }

    public static void info(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    /**
     * Writes at error level, the same as error and logException.
     */
    public static void j(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void log(Object msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void logDebug(String tag, Object msg) {
        Log.d(tag, text(msg));
    }

    public static void logException(String tag, Object msg) {
        Log.e(tag, text(msg));
    }

    public static void logInfo(String tag, Object msg) {
        Log.i(tag, text(msg));
    }

    public static void logThrowable(Object msg) {
        Log.e(TAG, text(msg));
    }

    /**
     * Writes at debug level, the same as log, debug and logDebug with a tag.
     */
    public static void s(String tag, Object msg) {
        Log.d(tag, text(msg));
    }
}
