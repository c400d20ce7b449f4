/*
 * Typed getters and setters over one private SharedPreferences file for this app. Every call
 * fetches the file again by name, so callers pass only a Context. Setters use apply(): the
 * in-memory value changes at once, and the disk write happens asynchronously. Overloads without a
 * default value return null, false or 0 for a missing key.
 */
package com.heytap.cloudsdk.utlis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 对 sharedPreference 的简单封装
 *
 */
public class CloudSpUtil {

    public static SharedPreferences getSharedPreferences(Context context) {
        // The suffix is appended with no separator, e.g. package "com.example.app" gives
        // "com.example.appcloud_sdk_preference".
        String spName = context.getPackageName() + "cloud_sdk_preference";
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        // apply() does not wait for the disk write, but a read right after it already sees the new
        // value.
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        // SharedPreferences throws ClassCastException if the key was stored with a different type,
        // and these wrappers do not catch it.
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).apply();
    }
}
