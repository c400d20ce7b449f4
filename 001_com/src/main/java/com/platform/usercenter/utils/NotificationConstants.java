/*
 * Supplies the broadcast action names, intent extra keys and package names that the account center
 * sends and listens for. Most names come from IntentPrefixHelper.withPrefix. A few getters instead
 * choose between a fixed action and a prefixed one, either through isGreen or by asking
 * ApkInfoHelper whether the cloud package is installed. The public static fields call these
 * getters once, during class initialization, so AppContextHolder.context must be set before
 * anything first touches this class. Later changes show up only through direct getter calls, not
 * through the fields.
 */
package com.platform.usercenter.utils;

import com.platform.usercenter.tools.ApkInfoHelper;

import com.platform.usercenter.AppContextHolder;

import v7.IntentPrefixHelper;

public class NotificationConstants  {

    private static final String STATISTIC_REPORT_DEBUG_HOST_REPAIR = "";
    private static final String SERVER_PRE_URL = "";

    private static final String ACTION_ACCOUNT_LOGOUT_XOR8 = "";
    private static final String ACTION_ACCOUNT_LOGIN_XOR8 = "";
    private static final String ACTION_ACTION_FIRSTIN_XOR8 = "";
    private static final String ACTION_INTENT_ACCOUNT_LOGIN_XOR8 = "";
    private static final String ACTION_INTENT_ACCOUNT_LOGOUT_XOR8 = "";
    private static final String ACTION_INTENT_MODIFY_NAME_XOR8 = "";
    private static final String ACTION_MODIFY_NAME_XOR8 = "";
    private static final String PERMISSION_COMPONENT_SAFE_XOR8 = "";
    private static final String ACTION_USERCENTER_FUC_ACTIVITY_XOR8 = "";
    private static final String BROADCAST_LOGIN_DATA_XOR8 = "";
    private static final String ACTION_AESCODER_KEY_XOR8 = "";
    private static final String ACTION_AVATAR_CHANGE_XOR8 = "";
    private static final String ACTION_AVATAR_DATA_XOR8 = "";
    private static final String ACTION_CLEAN_DATA_XOR8 = "";
    /**
     * Static fields initialize top to bottom, and each getter-backed field here is evaluated once,
     * when the class first loads, then keeps that value for the life of the process.
     */
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT_COMPONENT_SAFE = NotificationConstants.getIntentAccountLogout();
    public static final String EXTRA_BROADCAST_USERCENTER_AESCODER_KEY = getAescoderKey();
    public static final String EXTRA_BROADCAST_USERCENTER_CLEAN_DATA = getCleanData();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGOUT = getAccountLogout();
    public static final String BROADCAST_USERCENTER_CHANGE_AVATAR = getAvatarChange();
    public static final String EXTRA_BROADCAST_USERCENTER_CHANGE_AVATAR = getAvatarData();
    public static final String EXTRA_BROADCAST_USERCENTER_LOGIN_DATA = getLoginData();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN = getAccountLogin();
    public static final String VIP_APPKEY = "";
    public static final String VIP_APPSERCET = "";
    /**
     * Read from the application context at class load, so this is the host app's own package name,
     * the same value isGreen compares against.
     */
    public static final String USERCENTRT_PKG_NAGE = AppContextHolder.context.getPackageName();

    private static final String PKGNAME_OCLOUD_XOR8 = "";
    public static final String HT_PKGNAME_OCLOUD = "com.heytap.cloud";
    /**
     * A compile-time constant, so getCleanData and getCloudPackage already see its value when the
     * earlier static initializers call them, even though it is declared below those fields.
     */
    private static final String PKGNAME_OCLOUD_HEYTAP = "com.heytap.cloud";
    public static final String HT_GALLERY3D_OLD_PKGNAME = IntentPrefixHelper.withPrefix("");
    public static final String HT_FILEMANAGER = IntentPrefixHelper.withPrefix("");
    public static final String HT_FINDMYPHONE = IntentPrefixHelper.withPrefix("");
    public static final String ACTION_USERCENTER_FUC_ACTIVITY = getFunctionNavigation();
  /**
   * A public, non-final array filled once at load. Its first entry is whatever getCloudPackage
   * returned then, so when the cloud package is installed it equals the second entry and the list
   * holds that name twice.
   */
  public static String[] CLOUT_PKG_NAMES = new String[] {
                NotificationConstants.getCloudPackage(),
                NotificationConstants.PKGNAME_OCLOUD_HEYTAP,
                "com.coloros.filemanager",
                "com.coloros.findmyphone",
                 NotificationConstants.HT_FILEMANAGER,
                 NotificationConstants.HT_FINDMYPHONE,
                 "com.nearme.sync",
                 "com.nearme.ocloud",
                 NotificationConstants.HT_GALLERY3D_OLD_PKGNAME,
                "com.nearme.note",
                "com.coloros.note",
                "com.android.mms",
                "com.android.contacts"};

    /**
     * Returned by getCleanData instead of the prefixed action whenever the cloud package is
     * installed.
     */
    private static final String ACTION_CLEAN_DATA_HEYTAP = "com.heytap.usercenter.clean_data";
    public static final String ACTION_HEYTAP_ACCOUNT_LOGIN = "com.veldatia.action.receiver.account_login";

    public static final String ACTION_HEYTAP_ACCOUNT_LOGOUT = "com.heytap.usercenter.account_logout";
    public static final String ACTION_RECEIVE_ACCOUNT_LOGOUT = "com.veldatia.action.receive.account_logout";

    public static final String EXTRA_ACTION_AUTO_LOGIN_KEY = "extra_action_auto_login_key";

    public static final String ACTIVITY_ATION_FIRSTIN = "com.veldatia.action.activity.firstin";
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME = getModifyName();
    public static final String BROADCAST_USERCENTER_ACCOUNT_MODIFY_NAME_COMPONENT_SAFE = getIntentModifyName();
    public static final String BROADCAST_USERCENTER_ACCOUNT_LOGIN_COMPONENT_SAFE = NotificationConstants.getIntentAccountLogin();
    public static final String ACTION_USERCENTER_VIP_MAIN_ACTIVITY = "com.veldatia.action.activity.vip_main";


    //================// 分隔线 //===============//
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED = "com.veldatia.action.broadcast.USERINFO_CHANGED";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_BUSINESS_TYPE = "business_type";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_OLD_VALUE = "old_value";
    public static final String BROADCAST_USERCENTER_USERINFO_CHANGED_NEW_VALUE = "new_value";
    public static final String BROADCAST_USERCENTER_ACCOUNT_REFRESH_SUCCESS = "com.veldatia.action.broadcast.USERCENTER_ACCOUNT_REFRESH_SUCCESS";
    public  static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY = "extra_broadcast_action_userentity_key";
    public static final String EXTRA_BROADCAST_ACTION_USERENTITY_KEY_NEEDCALLBACK = "extra_broadcast_action_userentity_key_need_callback";
    //修改名称的广播传递的用户名字段命名。老用户名
    public static final String EXTRA_BROADCAST_MODIFY_OLD_USERNAME ="OldUserName";
    //修改名称的广播传递的用户名字段命名。新用户名
    public static final String EXTRA_BROADCAST_MODIFY_NEW_USERNAME ="UserName";


    /**
     * Like most getters here, builds its result only through IntentPrefixHelper.withPrefix, so the
     * returned name depends entirely on that helper.
     */
    public static String getServerPreUrl() {
        return IntentPrefixHelper.withPrefix("");
    }

    public static String getStatisticReportDebugHostRepair() {
        return IntentPrefixHelper.withPrefix("");
    }

    public static String getComponentSafe() {
        return IntentPrefixHelper.withPrefix("");
    }

    /**
     * True when IntentPrefixHelper reports a running package different from the context's package.
     * For example, running package A against context package B gives true, and equal names give
     * false. It is re-evaluated on every call, unlike the fields initialized from it.
     */
    public static boolean isGreen() {
        return !IntentPrefixHelper.getRunningPackage().equals(AppContextHolder.context.getPackageName());
    }

    public static String getAvatarData() {
        return IntentPrefixHelper.withPrefix("");
    }
    public static String getLoginData(){
        return IntentPrefixHelper.withPrefix("");
    }
    public static String getAtionFirstin() {
        return IntentPrefixHelper.withPrefix("");
    }
    public static String getFunctionNavigation() {
        return IntentPrefixHelper.withPrefix("");
    }
    public static String getModifyName() {
        return IntentPrefixHelper.withPrefix("");
    }

    public static String getIntentModifyName() {
        return IntentPrefixHelper.withPrefix("");
    }


    public static String getIntentAccountLogout() {
        return IntentPrefixHelper.withPrefix("");
    }
    public static String getAvatarChange() {
        return IntentPrefixHelper.withPrefix("");
    }

    public static String getAescoderKey() {
        return IntentPrefixHelper.withPrefix("");
    }

    /**
     * With isGreen false this returns the fixed logout action constant, and with isGreen true it
     * returns the prefixed name. BROADCAST_USERCENTER_ACCOUNT_LOGOUT keeps whichever result
     * applied at class load.
     */
    public static String getAccountLogout() {
        if (isGreen()){
            return IntentPrefixHelper.withPrefix("");
        }
        return ACTION_HEYTAP_ACCOUNT_LOGOUT;
    }

    /**
     * Asks ApkInfoHelper on each call whether the cloud package is installed. If it is, that fixed
     * package name is used; otherwise a prefixed name is returned.
     */
    public static String getCloudPackage() {
        if (ApkInfoHelper.isExistPackage(AppContextHolder.context, PKGNAME_OCLOUD_HEYTAP)) {
            return PKGNAME_OCLOUD_HEYTAP;
        }
        return IntentPrefixHelper.withPrefix("");
    }

    /**
     * Mirrors getAccountLogout: a differing running package selects the prefixed login action, and
     * a matching one selects the fixed login action constant.
     */
    public static String getAccountLogin() {
        if (isGreen()){
            return IntentPrefixHelper.withPrefix("");
        }
        return ACTION_HEYTAP_ACCOUNT_LOGIN;
    }

    public static String getIntentAccountLogin() {
        return IntentPrefixHelper.withPrefix("");
    }

    /**
     * Keyed on the installed cloud package rather than on isGreen. The clean-data extra can
     * therefore come from the fixed set while login and logout come from the prefixed set, or the
     * reverse.
     */
    public static String getCleanData() {
        if (ApkInfoHelper.isExistPackage(AppContextHolder.context, PKGNAME_OCLOUD_HEYTAP)) {
            return  ACTION_CLEAN_DATA_HEYTAP;
        }

        return IntentPrefixHelper.withPrefix("");

    }
}
