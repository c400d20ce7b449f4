/*
 * Holds fixed identifiers for the user center app, an app info record built from them, and intent
 * actions for its screens. Several fields are filled during class initialization from
 * BaseApp.mContext, so that context must be set before this class is first accessed, or
 * initialization fails.
 */
package com.platform.usercenter.account.util;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.tools.ApkInfoHelper;

public class CommonBusinessConstants {

    public static final String HT_SYSTEM_SETTINGS = "com.android.settings";
    public static final String USERCENTER_APPKEY = "usercenter";
    public static final String USERCENTER_APPCODE = "3012";
    public static final String USERCENTER_SCRECTKEY = "YOUR_SECRET_KEY";

    public static final String USERCENTRT_PKG_NAGE = BaseApp.mContext.getPackageName();

    /**
     * Combines the app code, key, this package name, its version code and the host app key, all
     * read when the class loads.
     */
    public static final AppInfo USER_CENTER_APPINFO = new AppInfo(USERCENTER_APPCODE, USERCENTER_SCRECTKEY,
            USERCENTRT_PKG_NAGE, ApkInfoHelper.getVersionCode(BaseApp.mContext), AppInfoUtil.getHostAppKee());

    /**
     * 跳转会员中心的intent.action
     */
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.veldatia.action.activity.vip_main";

    /**
     * Stored encoded and decoded at runtime by the XOR8 provider through getFunctionNavigation.
     */
    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 =
            "gxxg&af|mf|&ik|agf&n}fk|agffi~aoi|agf";

    public static String getFunctionNavigation() {
        return UCCommonXor8Provider.getNormalStrByDecryptXOR8(ACTION_USERCENTER_FUC_ACTIVITY_XOR8);
    }

    /**
     * Decoded once during class initialization; the encoded field above is a compile-time
     * constant, so it already holds its value by then.
     */
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();

}
