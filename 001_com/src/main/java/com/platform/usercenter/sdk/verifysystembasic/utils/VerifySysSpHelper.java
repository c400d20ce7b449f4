/*
 * Keeps one process-wide handle on the module's private preferences file "verify_sys_sp".
 * getInstance builds it once, then get and put read and write values of any supported type as
 * plain Objects, so each caller must know and cast the type stored under its key.
 */
package com.platform.usercenter.sdk.verifysystembasic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The verification module's own preferences (the country lists it keeps between sessions).
 */
public class VerifySysSpHelper {

    private static final String SP_NAME = "verify_sys_sp";
    private static volatile VerifySysSpHelper instance;

    private final SharedPreferences preferences;

    private VerifySysSpHelper(Context context) {
        // The application context is kept, not the caller's, because the singleton outlives
        // whichever screen first asked for it.
        preferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static VerifySysSpHelper getInstance(Context context) {
        // Double-checked locking: the volatile field lets later calls skip the lock, and only the
        // first caller's context is ever used.
        if (instance == null) {
            synchronized (VerifySysSpHelper.class) {
                if (instance == null) {
                    instance = new VerifySysSpHelper(context);
                }
            }
        }
        return instance;
    }

    /** The stored value, or defaultValue when the key has none. */
    public Object get(String key, Object defaultValue) {
        // getAll hands back the value in the type it was saved as; for example, a Long written by
        // put returns as a Long.
        Object value = preferences.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type is stored as its String.valueOf text, so get returns a String later;
            // for example, a Double 1.5 comes back as "1.5".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but get sees the new value at once.
        editor.apply();
    }
}
