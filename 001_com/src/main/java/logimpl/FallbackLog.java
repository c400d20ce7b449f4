/*
 * Static helpers that write to logcat at error level with a fixed prefix marking the logger as
 * uninitialized; both methods behave the same.
 */
package logimpl;

import android.util.Log;

/**
 * 类说明：未初始化Noop， 输出logcat
 */
public class FallbackLog {
    public static void logUninitializedWarn(String tag, String text) {
        Log.e(tag, "HLog未初始化-->" + text);
    }

    public static void logUninitializedError(String tag, String text) {
        Log.e(tag, "HLog未初始化-->" + text);
    }
}
