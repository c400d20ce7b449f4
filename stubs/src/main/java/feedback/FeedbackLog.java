// Stand-in for the vendor feedback SDK's log switch (library not served): lines go to the Android log while debug is on.
package feedback;

import android.util.Log;

public class FeedbackLog {
    public static String tag = "FeedbackSDK";
    public static boolean debug = false;

    public static void log(String tag, String msg) {
        if (debug) {
            Log.i(tag, msg);
        }
    }
}
