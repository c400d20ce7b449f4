// Stand-in for the feedback SDK's logger (SDK not in the sources): writes to the Android log.
package com.customer.feedback.sdk.util;

import android.util.Log;

public final class Log2 {
    private Log2() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
