package com.ixlalor.account.util;

import android.util.Log;

/**
 * Usage events of the account screens.
 */
public class AccountStatistics {
    private static final String TAG = "AccountStatistics";

    public static void reportEvent(String eventId, String value) {
        Log.i(TAG, eventId + "=" + value);
    }
}
