package com.platform.usercenter.support.preference;

import android.content.Context;

import com.platform.usercenter.support.prefs.SharedPrefsHelper;

/**
 * The user centre's settings of its first-start tips (CTA tip, location permission, rename guide),
 * kept in the user centre's shared preferences.
 */
public class PreferenceHelper {

    private static final String KEY_CTA_NO_MORE_TIP = "key_cta_no_more_tip";
    private static final String KEY_LOCATE_PERMISSION_ALLOWED = "key_locate_permission_allowed";
    /** The key that RenameFirstGuideActivity sets through SharedPrefsHelper.setFirstGuideShown. */
    private static final String KEY_FIRST_GUIDE_SHOWN = "key_first_guide_shown";

    public static boolean getBoolean(Context context, String key) {
        return SharedPrefsHelper.getBoolean(context, key);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        SharedPrefsHelper.setBoolean(context, key, value);
    }

    /** The CTA tip shows until the user agreed to it once. */
    public static boolean needShowCtaTips(Context context) {
        return !SharedPrefsHelper.getBoolean(context, KEY_CTA_NO_MORE_TIP);
    }

    public static void setCtaNoMoreTip(Context context, boolean noMoreTip) {
        SharedPrefsHelper.setBoolean(context, KEY_CTA_NO_MORE_TIP, noMoreTip);
    }

    public static void setLocatePermissionAllowed(Context context, boolean allowed) {
        SharedPrefsHelper.setBoolean(context, KEY_LOCATE_PERMISSION_ALLOWED, allowed);
    }

    public static boolean isRenameGuideShown(Context context) {
        return SharedPrefsHelper.getBoolean(context, KEY_FIRST_GUIDE_SHOWN);
    }
}
