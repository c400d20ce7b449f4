// Stand-in for the vendor upgrade SDK's statistics (its statistics service is not served): events are written to the log, nothing is uploaded.
package com.heytap.upgrade.stat;

import android.util.Log;

import java.util.Map;

public class CdoStatManager {
    private static final String TAG = "upgrade_stat";

    public static void onEvent(String event) {
        Log.d(TAG, event);
    }

    public static void onEvent(String category, String event, Map<String, String> info) {
        Log.d(TAG, category + "/" + event + " " + info);
    }
}
