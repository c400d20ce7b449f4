package com.platform.usercenter.vip.db;

import android.content.Context;

import com.platform.usercenter.support.prefs.SharedPrefsHelper;

/**
 * Values of the member area kept between launches: the dynamic-UI layout config (a JSON map of
 * view names to styles) that the splash registers before the server's copy arrives.
 */
public final class VipPreferences {

    private static final String KEY_DYNAMIC_UI_CONFIG = "key_vip_dynamic_ui_config";

    private VipPreferences() {
    }

    public static String getDynamicUIConfig(Context context) {
        return SharedPrefsHelper.getString(context, KEY_DYNAMIC_UI_CONFIG);
    }

    public static void setDynamicUIConfig(Context context, String config) {
        SharedPrefsHelper.setString(context, KEY_DYNAMIC_UI_CONFIG, config);
    }
}
