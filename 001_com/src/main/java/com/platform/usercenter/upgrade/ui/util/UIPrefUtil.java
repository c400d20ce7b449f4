/*
 * Reads and writes the upgrade screens' state in one private SharedPreferences file. Every getter
 * and setter opens that file through the application context. Writes use apply, so later reads in
 * the same process see them at once, while the disk write happens in the background. The offered
 * UpgradeInfo is stored as Gson JSON and rebuilt on each read.
 */
package com.platform.usercenter.upgrade.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.heytap.upgrade.model.UpgradeInfo;

/**
 * The self-upgrade screens' saved state: last offered version and info, reminders shown, last check days.
 */
public class UIPrefUtil {
    private static final String PREF_NAME = "upgrade_ui_pref";
    private static final String KEY_LAST_UPGRADE_VERSION = "last_upgrade_version";
    private static final String KEY_LAST_UPGRADE_INFO = "last_upgrade_info";
    private static final String KEY_REMIND_TIMES = "remind_times";
    private static final String KEY_LAST_SHOW_DIALOG_DAY = "last_show_dialog_day";
    private static final String KEY_LAST_AUTO_CHECK_DAY = "last_auto_check_day";

    /**
     * Going through the application context gives every caller the same file, whichever context it
     * passes.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static int getLastUpgradeVersion(Context context) {
        // Returns 0 when no version has been stored yet.
        return prefs(context).getInt(KEY_LAST_UPGRADE_VERSION, 0);
    }

    public static void setLastUpgradeVersion(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_LAST_UPGRADE_VERSION, versionCode).apply();
    }

    public static UpgradeInfo getLastUpgradeInfo(Context context) {
        String json = prefs(context).getString(KEY_LAST_UPGRADE_INFO, null);
        // Null when nothing was saved or the entry was removed. Otherwise the JSON is parsed into
        // a new UpgradeInfo on every call.
        return json == null ? null : new Gson().fromJson(json, UpgradeInfo.class);
    }

    public static void setLastUpgradeInfo(Context context, UpgradeInfo upgradeInfo) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Passing null deletes the key, so getLastUpgradeInfo returns null again afterwards.
        if (upgradeInfo == null) {
            editor.remove(KEY_LAST_UPGRADE_INFO);
        } else {
            editor.putString(KEY_LAST_UPGRADE_INFO, new Gson().toJson(upgradeInfo));
        }
        editor.apply();
    }

    public static int getRemindTimes(Context context) {
        return prefs(context).getInt(KEY_REMIND_TIMES, 0);
    }

    public static void setRemindTimes(Context context, int times) {
        prefs(context).edit().putInt(KEY_REMIND_TIMES, times).apply();
    }

    /**
     * Once the key is removed, getRemindTimes reads 0, the same as if it had never been set.
     */
    public static void removeRemindTimes(Context context) {
        prefs(context).edit().remove(KEY_REMIND_TIMES).apply();
    }

    public static String getLastShowDialogDay(Context context) {
        // Returns an empty string when no day is stored. The day text is kept as given, with no
        // check of its format.
        return prefs(context).getString(KEY_LAST_SHOW_DIALOG_DAY, "");
    }

    public static void setLastShowDialogDay(Context context, String day) {
        prefs(context).edit().putString(KEY_LAST_SHOW_DIALOG_DAY, day).apply();
    }

    public static String getLastAutoCheckDay(Context context) {
        return prefs(context).getString(KEY_LAST_AUTO_CHECK_DAY, "");
    }

    public static void setLastAutoCheckDay(Context context, String day) {
        prefs(context).edit().putString(KEY_LAST_AUTO_CHECK_DAY, day).apply();
    }
}
