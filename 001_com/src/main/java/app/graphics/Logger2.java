/*
 * Forwards to android.util.Log at the debug, info and warning levels; log writes at info level.
 */
package app.graphics;

import android.util.Log;

/** Log calls of the web screens. */
public final class Logger2 {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
