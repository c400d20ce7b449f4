package logutil;

import android.util.Log;

/**
 * The log manager's own messages; written to logcat at the given priority while enabled.
 */
public class InternalLogger {
    public boolean enabled;

    public void log(int level, String tag, String msg) {
        if (enabled) {
            Log.println(level, tag, msg);
        }
    }
}
