package com.ixlalor.account.util;

import android.util.Log;

import com.google.gson.Gson;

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

    /**
     * Logs a result that was shown, as JSON.
     */
    public static void record(String eventId, Object data) {
        Log.i(TAG, eventId + "=" + new Gson().toJson(data));
    }

    public static void trackStep(String step, String value) {
        Log.i(TAG, step + "=" + value);
    }

    public static void trackCategory(String category, String value) {
        Log.i(TAG, category + "=" + value);
    }

    /**
     * The sign-in entry and the package that opened it.
     */
    public static void trackEntry(String eventId, String packageName) {
        Log.i(TAG, eventId + " from " + packageName);
    }
}
