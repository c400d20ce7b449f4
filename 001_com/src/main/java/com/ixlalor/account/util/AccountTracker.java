package com.ixlalor.account.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Usage and performance tracking switches.
 */
public class AccountTracker {
    private static final String KEY_COLLECTION = "performance_collection_enabled";

    /**
     * Performance data is collected only after the user turned it on.
     */
    public static boolean isCollectionEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_COLLECTION, false);
    }
}
