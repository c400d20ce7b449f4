package com.platform.usercenter.webview;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Small state that the web pages of the user centre keep between visits: cached protocol results
 * (by their class), the sign-in reminder switch, the signed-in flag and the accounts whose
 * expired credit was shown.
 */
public final class CookieHelper {

    private static final String PREF_NAME = "uc_web_cookie";
    private static final String KEY_CACHE_PREFIX = "cache_";
    private static final String KEY_SIGN_REMIND = "sign_remind";
    private static final String KEY_SIGN_FLAG = "sign_flag";
    private static final String KEY_EXPIRED_CREDIT_PREFIX = "expired_credit_";

    private CookieHelper() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Keeps the object as JSON under its class name; a later result of the same class replaces it. */
    public static void cache(Context context, Object object) {
        if (context == null || object == null) {
            return;
        }
        prefs(context).edit().putString(KEY_CACHE_PREFIX + object.getClass().getName(), new Gson().toJson(object)).apply();
    }

    /** Marks that the expired credit of the account was pointed out. */
    public static void markExpiredCredit(Context context, String ssoid) {
        prefs(context).edit().putBoolean(KEY_EXPIRED_CREDIT_PREFIX + ssoid, true).apply();
    }

    public static boolean isSignFlagSet(Context context) {
        return prefs(context).getBoolean(KEY_SIGN_FLAG, false);
    }

    public static void setSignFlag(Context context, boolean signed) {
        prefs(context).edit().putBoolean(KEY_SIGN_FLAG, signed).apply();
    }

    /** The sign-in reminder is on until a page turns it off. */
    public static boolean isSignRemind(Context context) {
        return prefs(context).getBoolean(KEY_SIGN_REMIND, true);
    }

    public static void setSignRemind(Context context, Boolean remind) {
        prefs(context).edit().putBoolean(KEY_SIGN_REMIND, remind != null && remind).apply();
    }

    public static boolean getSignRemindStatus(Context context) {
        return isSignRemind(context);
    }

    public static void setSignRemindStatus(Context context, Boolean remind) {
        setSignRemind(context, remind);
    }
}
