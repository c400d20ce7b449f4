/*
 * Static get and set wrappers over one private SharedPreferences file, named by the package name
 * plus a suffix from UCSystemInfoXor8Provider. Setters write through commit(), which is
 * synchronous, and ignore its result. Getters without an explicit default return false, 0, 0 or
 * null. The file also holds the dual-SIM flag and the detected chipset code that SysInfoHelper
 * caches.
 */
package com.platform.usercenter.account.utils.sim;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;

/**
 * @Description: 双卡管理存sp工具类
 */
public class SimManagerPreferenceUtil {

    /**
     * Chipset codes stored under SP_NAME_MOBILE_PLATFORM. A stored 0, the getInt default, means no
     * platform has been detected yet.
     */
    public static int STATISTICS_PLATFORM_MTK = 1;
    public static int STATISTICS_PLATFORM_QUALCOMM = 2;

    /**
     * Preference keys for the dual-SIM flag and the platform code.
     */
    public static final String SP_NAME_MOBILE_IS_DOUBLE_SIM = "sp_name_is_double_sim";
    public static final String SP_NAME_MOBILE_PLATFORM = "sp_name_mobile_platform";

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0);
    }

    /**
     * Returns 0 until setMobileFlatForm has stored a code.
     */
    public static int getMobileFlatForm(Context context) {
        return getInt(context, SP_NAME_MOBILE_PLATFORM);
    }

    /**
     * Looked up again on every call; because the name is always built the same way, every getter
     * and setter uses the same file.
     */
    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(
                context.getPackageName() + UCSystemInfoXor8Provider.getPropertyDoublesimPreferenceXor8(),
                Context.MODE_PRIVATE
        );
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    /**
     * False when the flag has never been written.
     */
    public static boolean isDoubleSim(Context context) {
        return getBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // commit() blocks the caller until the write completes, so the value is persisted when the
        // method returns.
        getSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static void setInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).commit();
    }

    public static void setIsDoubleSim(Context context, boolean isDoubleSim) {
        setBoolean(context, SP_NAME_MOBILE_IS_DOUBLE_SIM, isDoubleSim);
    }

    public static void setLong(Context context, String key, long value) {
        getSharedPreferences(context).edit().putLong(key, value).commit();
    }

    public static void setMobileFlatForm(Context context, int platform) {
        setInt(context, SP_NAME_MOBILE_PLATFORM, platform);
    }

    public static void setString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getSharedPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSharedPreferences(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSharedPreferences(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, final String defValue) {
        return getSharedPreferences(context).getString(key, defValue);
    }
}
