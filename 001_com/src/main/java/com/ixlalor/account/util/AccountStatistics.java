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

    public static void trackEvent(String eventId, String key, String value) {
        Log.i(TAG, eventId + ":" + key + "=" + value);
    }

    public static void trackEvent(String eventId, String value) {
        reportEvent(eventId, value);
    }

    /**
     * Marks a launch that came from another app or from a member navigation.
     */
    public static void report() {
        Log.i(TAG, "account_enter_report");
    }
}
