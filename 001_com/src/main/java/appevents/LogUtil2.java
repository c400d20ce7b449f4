/*
 * Writes tagged lines to the Android log at debug, error or info level, turning each message into
 * text first; a Throwable is written as its full stack trace.
 */
package appevents;

import android.util.Log;

/** Log helpers of the program: tagged lines to the Android log. */
public class LogUtil2 {
    private static final String TAG = "LogUtil2";

    /**
     * A null message becomes the text "null" through String.valueOf instead of failing.
     */
    private static String text(Object msg) {
        return msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
    }

    public static float abs(float value) {
        return Math.abs(value);
    }

    /**
     * A null text, or one no longer than max, comes back unchanged; "abcdef" with max 3 gives
     * "abc".
     */
    public static String truncate(String text, int max) {
        return text != null && text.length() > max ? text.substring(0, max) : text;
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

    /**
     * The pattern follows String.format, so a pattern that does not match its arguments throws
     * instead of logging.
     */
    public static void log(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }

    public static void logTagged(String tag, Object msg) {
        Log.i(tag, text(msg));
    }
}
