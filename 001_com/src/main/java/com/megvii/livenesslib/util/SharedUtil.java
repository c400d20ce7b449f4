/*
 * Wraps one private SharedPreferences file for string values; a missing key reads back as null.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The liveness module's own small key-value store.
 */
public class SharedUtil {
    private static final String FILE_NAME = "livenesslib_shared";
    private final SharedPreferences preferences;

    public SharedUtil(Context context) {
        this.preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getStringValueByKey(String key) {
        return preferences.getString(key, null);
    }

    public void saveStringValue(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so it
        // reports no failure.
        preferences.edit().putString(key, value).apply();
    }
}
