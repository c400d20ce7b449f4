/*
 * Holds the app's own identity and fixed action strings, all computed once when the class loads.
 */
package com.platform.usercenter.common.business;

import app.env.PackageUtils;

import com.platform.usercenter.AppContextHolder;

import v7.IntentPrefixHelper;

public class CommonBusinessConstants {

    public static final String USERCENTER_APPCODE = "YOUR_APP_CODE";
    public static final String USERCENTER_SCRECTKEY = "YOUR_SECRET_KEY";
    /**
     * Read during static initialization, so AppContextHolder.context must be set before this class
     * is first used, or loading fails.
     */
    public static final String USERCENTRT_PKG_NAGE = AppContextHolder.context.getPackageName();
    /**
     * Built from the fields above; static fields initialize in textual order, so it must stay
     * below them.
     */
    public static final AppInfo USER_CENTER_APPINFO = new AppInfo(
        USERCENTER_APPCODE,
        USERCENTER_SCRECTKEY,
        USERCENTRT_PKG_NAGE,
        PackageUtils.getVersionCode(AppContextHolder.context)
    );

    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.veldatia.action.activity.vip_main";
    public static final String HT_SYSTEM_SETTINGS ="com.android.settings";
    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8="gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";

    /**
     * Decoded once through IntentPrefixHelper at class load.
     */
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

    public static String getFunctionNavigation() {
        return IntentPrefixHelper.decode(ACTION_USERCENTER_FUC_ACTIVITY_XOR8);
    }
}
