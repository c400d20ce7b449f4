package animlog;

import android.util.Log;

/**
 * Log lines of the effective animation code.
 */
public class DebugLogger {

    public static void log(String msg) {
        Log.d("EffectiveAnimation", msg);
    }

    public static void warning(String msg, Throwable error) {
        Log.w("EffectiveAnimation", msg, error);
    }
}
