package support;

import android.util.Log;

/** Logging for the support helpers. */
public class SupportUtils {

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
