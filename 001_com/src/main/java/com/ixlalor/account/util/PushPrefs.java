/*
 * Keeps the push registration flag and token in the private account_push preferences. Writes use
 * apply, so they reach disk asynchronously while reads right after see the new value in memory.
 */
package com.ixlalor.account.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Push registration state, kept in its own preferences file.
 */
public class PushPrefs {
    private static final String PREFS = "account_push";
    private static final String KEY_REGISTERED = "registered";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isRegistered(Context context) {
        return prefs(context).getBoolean(KEY_REGISTERED, false);
    }

    public static void setRegistered(Context context, boolean registered) {
        prefs(context).edit().putBoolean(KEY_REGISTERED, registered).apply();
    }

    public static String getToken(Context context) {
        // Null until a token is stored; setToken with null removes the key and brings back null.
        return prefs(context).getString(KEY_TOKEN, null);
    }

    public static void setToken(Context context, String token) {
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }
}
