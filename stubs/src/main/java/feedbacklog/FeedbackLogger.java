// Stand-in for the vendor feedback SDK's logger (library not served).
package feedbacklog;

import android.util.Log;

public class FeedbackLogger {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
