package com.ixlalor.account.data.local.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

/**
 * The sign-in screens' cache in the app's preferences: the last account (Base64) and its mobile
 * country. Signing in with another account drops the previous one's entries.
 */
public class AccountCacheCleaner {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_MOBILE_COUNTRY = "mobile_country";

    public static String getCachedString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Removes the cached account and its country when they belong to an account other than the
     * given one.
     */
    public static void clear(Context context, String account) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String cached = new String(Base64.decode(prefs.getString(KEY_ACCOUNT, ""), Base64.NO_WRAP));
        if (!cached.equals(account)) {
            prefs.edit().remove(KEY_ACCOUNT).remove(KEY_MOBILE_COUNTRY).apply();
        }
    }
}
