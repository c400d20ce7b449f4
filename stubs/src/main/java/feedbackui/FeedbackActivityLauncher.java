// Stand-in for the vendor feedback SDK's page launcher (library not served): there are no feedback pages, so open only logs.
package feedbackui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class FeedbackActivityLauncher {
    public static Context appContext;

    public static void open(Activity activity, boolean fullScreen, boolean redirect, String appId, String path, int requestCode, boolean newTask) {
        Log.i("FeedbackActivityLauncher", "feedback page not available: " + path);
    }
}
