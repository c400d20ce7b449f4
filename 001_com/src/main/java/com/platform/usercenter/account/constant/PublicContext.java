/*
 * Holds the user center's app identity, intent-extra keys and one mutable static string.
 * USER_CENTER_APPINFO is built at class initialisation from the app code, secret key, the package
 * name read from BaseApp.mContext and ApkInfoHelper's version code. BaseApp.mContext must
 * therefore be set before USERCENTRT_PKG_NAGE, USER_CENTER_APPINFO or the velneVex accessors are
 * first used; if it is null, class initialisation fails. The literal constants are inlined and do
 * not trigger initialisation.
 */
package com.platform.usercenter.account.constant;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.util.AppInfo;
import com.platform.usercenter.tools.ApkInfoHelper;

public class PublicContext {
    public static final int LOGIN_REMIND_NOTIFYCODE = 20010;//用户被动下线通知

    public static final String USERCENTER_APPKEY = "usercenter";
    public static final String USERCENTER_SCRECTKEY = "YOUR_USERCENTER_SECRET_KEY";
    public static final String USERCENTER_APPCODE = "YOUR_USERCENTER_APP_CODE";
    public static final String USERCENTRT_PKG_NAGE = BaseApp.mContext.getPackageName();
    public static final AppInfo USER_CENTER_APPINFO
            = new AppInfo(USERCENTER_APPCODE, USERCENTER_SCRECTKEY,
            USERCENTRT_PKG_NAGE, ApkInfoHelper.getVersionCode(BaseApp.mContext));

    public static final String BOOTREG_RUN_ACCOUNT_FINISH_TAG = "BootregRunAccountFinish";
    public static final String EXTRA_CHOOSE_LOGIN_TYPE_KEY = "extra_choose_login_type_key";
    public static final String EXTRA_ACTIVITY_FROM_OUTAPP_KEY = "extra_activity_from_outapp_key";
    public static final String EXTRA_ACTIVITY_FROM_SDK_KEY = "extra_activity_from_sdk_key";
    public static final String EXTRA_ACTIVITY_FROM_GUIDE_KEY = "extra_activity_from_guide_key";
    public static final String EXTRA_ACTION_VELNEVEX_NEXT_PAGE_KEY = "extra_action_velnevex_next_page_key";

    public static String getVelneVexNextAction() {
        return velneVexNextAction;
    }

    public static void setVelneVexNextAction(String velneVexNextAction) {
        PublicContext.velneVexNextAction = velneVexNextAction;
    }

    /**
     * A plain static with no synchronisation: it is null until setVelneVexNextAction runs, and
     * each call replaces the value for every later reader.
     */
    private static String velneVexNextAction;
}
