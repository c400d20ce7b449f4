package upgrade.log;

import android.util.Log;

/**
 * Debug log of the upgrade download and install steps.
 */
public class UpgradeLog {
    public static void logd(String msg) {
        Log.d("upgrade", msg);
    }

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }
}
