package weblog;

import android.util.Log;

/** Log of the web container. */
public final class WebLogger {
    private WebLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
