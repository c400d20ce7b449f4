/*
 * Reads and writes the account app's small settings in the "usercenter_sp" preferences file, with
 * one static helper for each setting. Each helper opens the file through sp, and writes use apply,
 * so they return before the data reaches disk. Getters return "" or 0 when nothing has been stored
 * yet.
 */
package com.platform.usercenter.account.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The account app's small settings, kept in one SharedPreferences file.
 */
public class UCSPHelper {
    private static final String SP_NAME = "usercenter_sp";
    private static final String KEY_RED_DOT_COUNT = "red_dot_count";
    private static final String KEY_VOICE_CODE_COUNTRIES = "support_voice_code_countries";
    /**
     * Prefix for a per-account key: the account name is appended, so account "abc" is stored under
     * "latest_login_record_stamp_abc".
     */
    private static final String KEY_LATEST_LOGIN_RECORD_STAMP = "latest_login_record_stamp_";
    private static final String KEY_LAST_STATISTICS_TIME = "last_statistics_time";
    private static final String KEY_STATISTICS_TIMES = "statistics_times";
    private static final String KEY_REGISTER_CONFIG = "register_config";
    /**
     * These two keys are written together by setLastRefreshSecondaryTokenPackageAndDate.
     */
    private static final String KEY_LAST_REFRESH_SECONDARY_TOKEN_PACKAGE = "last_refresh_secondary_token_package";
    private static final String KEY_LAST_REFRESH_SECONDARY_TOKEN_DATE = "last_refresh_secondary_token_date";

    private UCSPHelper() {
    }

    /**
     * Each call asks the context for the preferences file by name; the same name always refers to
     * the same file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * apply writes to disk in the background, while a read right after sees the new value.
     */
    public static void setRedDotCount(Context context, int count) {
        sp(context).edit().putInt(KEY_RED_DOT_COUNT, count).apply();
    }

    public static void putSupportVoiceCodeCountries(Context context, String json) {
        sp(context).edit().putString(KEY_VOICE_CODE_COUNTRIES, json).apply();
    }

    /**
     * Returns "" when no list has been stored, so callers must treat empty as no data.
     */
    public static String getLastSupportVoiceCodeCountries(Context context) {
        return sp(context).getString(KEY_VOICE_CODE_COUNTRIES, "");
    }

    /**
     * Returns 0 when no stamp has been stored for this account name. A null name makes the key end
     * in "null".
     */
    public static long getLatestLoginRecordStamp(Context context, String accountName) {
        return sp(context).getLong(KEY_LATEST_LOGIN_RECORD_STAMP + accountName, 0L);
    }

    /**
     * 0 means statistics have never been recorded.
     */
    public static long getLastStatisticsTime(Context context) {
        return sp(context).getLong(KEY_LAST_STATISTICS_TIME, 0L);
    }

    public static void setLastStatisticsTime(Context context, long time) {
        sp(context).edit().putLong(KEY_LAST_STATISTICS_TIME, time).apply();
    }

    /**
     * Defaults to 0 until setStatisticsTimes has run.
     */
    public static int getStatisticsTimes(Context context) {
        return sp(context).getInt(KEY_STATISTICS_TIMES, 0);
    }

    public static void setStatisticsTimes(Context context, int times) {
        sp(context).edit().putInt(KEY_STATISTICS_TIMES, times).apply();
    }

    /**
     * "" when no config has been saved.
     */
    public static String getRegisterConfig(Context context) {
        return sp(context).getString(KEY_REGISTER_CONFIG, "");
    }

    public static void saveRegisterConfig(Context context, String json) {
        sp(context).edit().putString(KEY_REGISTER_CONFIG, json).apply();
    }

    /**
     * "" until setLastRefreshSecondaryTokenPackageAndDate has run.
     */
    public static String getLastRefreshSecondaryTokenPackage(Context context) {
        return sp(context).getString(KEY_LAST_REFRESH_SECONDARY_TOKEN_PACKAGE, "");
    }

    /**
     * Milliseconds since the epoch, or 0 when never set.
     */
    public static long getLastRefreshSecondaryTokenDate(Context context) {
        return sp(context).getLong(KEY_LAST_REFRESH_SECONDARY_TOKEN_DATE, 0L);
    }

    /** Stores the packages together with the time of this call. */
    public static void setLastRefreshSecondaryTokenPackageAndDate(Context context, String packages) {
        // Both values go through one editor and one apply, so the package and its date change
        // together.
        sp(context).edit()
                .putString(KEY_LAST_REFRESH_SECONDARY_TOKEN_PACKAGE, packages)
                .putLong(KEY_LAST_REFRESH_SECONDARY_TOKEN_DATE, System.currentTimeMillis())
                .apply();
    }
}
