/*
 * Reads and writes the user centre's flags, counters, times and cached strings in one private
 * preferences file. Each value goes through a fixed key or, for login stamps, a key with the
 * account name appended, and every write uses apply. Two methods change state while they check:
 * shouldNotifyLinkClick and shouldSkipWhiteListRequest each record the pass, so the next call
 * answers differently.
 */
package com.platform.usercenter.support.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.List;

public class SharedPrefsHelper {

    /**
     * PreferenceHelper goes through this class too, so its keys share this file with these.
     */
    private static final String PREFS_NAME = "usercenter_prefs";
    /**
     * Concatenated with the account name, so "abc" gives "key_login_record_stamp_abc"; a null name
     * gives the suffix "null".
     */
    private static final String KEY_LOGIN_RECORD_STAMP = "key_login_record_stamp_";
    private static final String KEY_AGREEMENT_ACCEPTED = "key_agreement_accepted";
    private static final String KEY_PRIVACY_AGREED = "key_privacy_agreed";
    /**
     * This is the same string as PreferenceHelper's key, so setFirstGuideShown sets what
     * isRenameGuideShown reads.
     */
    private static final String KEY_FIRST_GUIDE_SHOWN = "key_first_guide_shown";
    private static final String KEY_GUIDE_SHOWN = "key_guide_shown";
    private static final String KEY_RESTORE_STATUS = "key_restore_status";
    private static final String KEY_ACCOUNT_LIST = "key_account_list";
    private static final String KEY_REPORT_COUNT = "key_report_count";
    private static final String KEY_LAST_REPORT_TIME = "key_last_report_time";
    private static final String KEY_MSG_BOX_COUNT = "key_msg_box_count";
    private static final String KEY_LAST_MSG_BOX_TIME = "key_last_msg_box_time";
    private static final String KEY_MSG_BOX_ENABLED = "key_msg_box_enabled";
    private static final String KEY_IGNORE_MESSAGE_TIME = "key_ignore_message_time";
    private static final String KEY_UNBIND_CONTACT = "key_unbind_contact";
    private static final String KEY_VOICE_CODE_COUNTRIES = "key_voice_code_countries";
    private static final String KEY_SELECTED_COUNTRY_CODE = "key_selected_country_code";
    private static final String KEY_SUPPORT_COUNTRIES = "key_support_countries";
    private static final String KEY_JSON = "key_json";
    private static final String KEY_POP_RESTRICTED = "key_pop_restricted";
    private static final String KEY_LINK_CLICK_NOTIFIED = "key_link_click_notified";
    private static final String KEY_WHITE_LIST_TIME = "key_white_list_time";
    private static final String KEY_SERVICE_LIST_CACHE = "key_service_list_cache";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long WHITE_LIST_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Opens the file by name on each call; Android keeps one SharedPreferences per name in a
     * process, so all methods see the same data.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing boolean key gives defValue; the two-argument form uses false.
     */
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a value set here
        // reads back at once in the same process.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        // A key that was never set reads as 0.
        return prefs(context).getInt(key, 0);
    }

    public static void setInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key that was never set reads as the empty string, not null.
        return prefs(context).getString(key, "");
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLatestLoginRecordStamp(Context context, String accountName) {
        // Gives 0 when no stamp was ever saved for that account.
        return prefs(context).getLong(KEY_LOGIN_RECORD_STAMP + accountName, 0L);
    }

    public static void saveLatestLoginRecordStamp(Context context, long stamp, String accountName) {
        prefs(context).edit().putLong(KEY_LOGIN_RECORD_STAMP + accountName, stamp).apply();
    }

    public static void setAgreementAccepted(Context context, boolean accepted) {
        setBoolean(context, KEY_AGREEMENT_ACCEPTED, accepted);
    }

    public static void setPrivacyAgreed(Context context, boolean agreed) {
        setBoolean(context, KEY_PRIVACY_AGREED, agreed);
    }

    public static boolean isAgreementAccepted(Context context) {
        return getBoolean(context, KEY_AGREEMENT_ACCEPTED, false);
    }

    /**
     * isPrivacyAccepted and needCtaCheck read the same key with opposite results, so
     * setPrivacyAgreed(true) ends the CTA check.
     */
    public static boolean isPrivacyAccepted(Context context) {
        return getBoolean(context, KEY_PRIVACY_AGREED, false);
    }

    public static boolean needCtaCheck(Context context) {
        return !getBoolean(context, KEY_PRIVACY_AGREED, false);
    }

    public static void setFirstGuideShown(Context context, boolean shown) {
        setBoolean(context, KEY_FIRST_GUIDE_SHOWN, shown);
    }

    public static void setGuideShown(Context context, boolean shown) {
        setBoolean(context, KEY_GUIDE_SHOWN, shown);
    }

    public static int getRestoreStatus(Context context) {
        return getInt(context, KEY_RESTORE_STATUS);
    }

    public static void setRestoreStatus(Context context, int status) {
        setInt(context, KEY_RESTORE_STATUS, status);
    }

    public static void saveAccountList(Context context, List<?> list) {
        // Stored as Gson's JSON text of the list.
        setString(context, KEY_ACCOUNT_LIST, new Gson().toJson(list));
    }

    public static int getReportCount(Context context) {
        return getInt(context, KEY_REPORT_COUNT);
    }

    public static void setReportCount(Context context, int count) {
        setInt(context, KEY_REPORT_COUNT, count);
    }

    public static long getLastReportTime(Context context) {
        return prefs(context).getLong(KEY_LAST_REPORT_TIME, 0L);
    }

    public static void setLastReportTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_REPORT_TIME, time).apply();
    }

    public static int getMsgBoxCount(Context context) {
        return getInt(context, KEY_MSG_BOX_COUNT);
    }

    public static void setMsgBoxCount(Context context, int count) {
        setInt(context, KEY_MSG_BOX_COUNT, count);
    }

    public static long getLastMsgBoxTime(Context context) {
        return prefs(context).getLong(KEY_LAST_MSG_BOX_TIME, 0L);
    }

    public static void setLastMsgBoxTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_MSG_BOX_TIME, time).apply();
    }

    public static boolean isMsgBoxEnabled(Context context) {
        // Unlike the other flags this defaults to true, so a box that was never set counts as
        // enabled.
        return getBoolean(context, KEY_MSG_BOX_ENABLED, true);
    }

    public static void setIgnoreMessageTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_IGNORE_MESSAGE_TIME, time).apply();
    }

    public static void setUnbindContact(Context context, String unbindContact) {
        setString(context, KEY_UNBIND_CONTACT, unbindContact);
    }

    public static void setVoiceCodeCountries(Context context, String countries) {
        setString(context, KEY_VOICE_CODE_COUNTRIES, countries);
    }

    public static String getServiceListCache(Context context) {
        return getString(context, KEY_SERVICE_LIST_CACHE);
    }

    public static void setServiceListCache(Context context, String json) {
        setString(context, KEY_SERVICE_LIST_CACHE, json);
    }

    public static void saveSelectedCountryCode(Context context, String countryCode) {
        setString(context, KEY_SELECTED_COUNTRY_CODE, countryCode);
    }

    public static void saveSupportCountries(Context context, String countries) {
        setString(context, KEY_SUPPORT_COUNTRIES, countries);
    }

    public static void saveJson(Context context, String json) {
        setString(context, KEY_JSON, json);
    }

    public static boolean isPopRestricted(Context context) {
        return getBoolean(context, KEY_POP_RESTRICTED, false);
    }

    /**
     * A read-and-set: the first call returns true and marks the flag, and every later call returns
     * false.
     */
    public static boolean shouldNotifyLinkClick(Context context) {
        boolean notified = getBoolean(context, KEY_LINK_CLICK_NOTIFIED, false);
        if (!notified) {
            setBoolean(context, KEY_LINK_CLICK_NOTIFIED, true);
        }
        return !notified;
    }

    /**
     * Returns false and stores the time only when a full day has passed since the stored time.
     * With nothing stored, last is 0, so the first call returns false. A call an hour later has
     * 3,600,000 < 86,400,000 and returns true. If the clock moves back, the difference is
     * negative, and calls return true until a day past the stored time.
     */
    public static boolean shouldSkipWhiteListRequest(Context context) {
        long last = prefs(context).getLong(KEY_WHITE_LIST_TIME, 0L);
        long now = System.currentTimeMillis();
        if (now - last < WHITE_LIST_INTERVAL) {
            return true;
        }
        // The time is stored as soon as the check passes, before the caller makes any request.
        prefs(context).edit().putLong(KEY_WHITE_LIST_TIME, now).apply();
        return false;
    }
}
