/*
 * Reads and writes typed values in the app's default SharedPreferences, with missing keys yielding
 * false, 0, an empty string or a caller-supplied default. Every setter saves through apply, so
 * writes persist asynchronously while later reads in the same process already see them. Two
 * wrapper pairs cover a red-dot count and a value that passes through TextDecoder.convert with
 * argument 8 on both store and read.
 */
package com.platform.usercenter.common.lib.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.platform.usercenter.device.TextDecoder;

import java.util.HashSet;
import java.util.Set;

public class SPreferenceCommonHelper {
    public final static String KEY_ICON_RED_DOT_COUNT = "key_icon_red_dot_count";
    private static final String KEY_USER_MAC_ADDRESS = "KEY_WMC";

    /**
     * Reads 0 until setRedDotCount has stored a value.
     */
    public static int getRedDotCount(Context context) {
        return getInt(context, KEY_ICON_RED_DOT_COUNT);
    }

    public static void setRedDotCount(Context context, int count) {
        setInt(context, KEY_ICON_RED_DOT_COUNT, count);
    }

    /**
     * Returns null rather than the empty-string default when nothing is stored, so callers never
     * get an unconverted empty value.
     */
    public static String getUserMacAddress(Context context) {
        String value = getString(context, KEY_USER_MAC_ADDRESS);
        if (!TextUtils.isEmpty(value)) {
            return TextDecoder.convert(value, 8);
        }
        return null;
    }

    /**
     * The value is converted before storing, matching the conversion that getUserMacAddress
     * applies when reading.
     */
    public static void setUserMacAddress(Context context, String wmc) {
        setString(context, KEY_USER_MAC_ADDRESS, TextDecoder.convert(wmc, 8));
    }

    /**
     * Every accessor below fetches the default preferences again on each call rather than caching
     * it.
     */
    public static SharedPreferences getSharedPreference(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setBoolean(Context context, String key, boolean data) {
        getSharedPreference(context).edit().putBoolean(key, data).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean data) {
        return getSharedPreference(context).getBoolean(key, data);
    }

    public static void setInt(Context context, String key, int data) {
        getSharedPreference(context).edit().putInt(key, data).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int data) {
        return getSharedPreference(context).getInt(key, data);
    }

    public static void setLong(Context context, String key, long data) {
        getSharedPreference(context).edit().putLong(key, data).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    public static long getLong(Context context, String key, long data) {
        return getSharedPreference(context).getLong(key, data);
    }

    public static void setString(Context context, String key, String data) {
        getSharedPreference(context).edit().putString(key, data).apply();
    }

    public static void setStringSet(Context context, String key, Set<String> data) {
        getSharedPreference(context).edit().putStringSet(key, data).apply();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String data) {
        return getSharedPreference(context).getString(key, data);
    }

    public static HashSet<String> getStringSet(Context context, String key, Set<String> data) {
        Set<String> result = getSharedPreference(context).getStringSet(key, data);
        // Returns the stored set itself when it is already a HashSet and otherwise copies it into
        // one; a null result passes through, for example a missing key with a null default.
        return result == null || result instanceof HashSet ? (HashSet<String>) result : new HashSet<>(result);
    }

}
