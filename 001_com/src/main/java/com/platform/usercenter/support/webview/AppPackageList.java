package com.platform.usercenter.support.webview;

/**
 * Packages the account treats as its own. A sign-in from one of them is recorded for all of them.
 */
public class AppPackageList {

    public static final String[] INNER_APP_PACKAGES = {"com.ixlalor.account"};

    /** Whether this is a build shipped for a partner's store; this app is not. */
    public static boolean isJointOperation() {
        return false;
    }

    /** The brand's own browser, shown beside the system one; the maker's package names are kept blank. */
    public static final String ALTERNATE_BROWSER_PACKAGE = "";

    /** The app that holds the family-sharing page; the maker's package names are kept blank. */
    public static final String FAMILY_SHARING_PACKAGE = "";

    /** Whether this is the OnePlus (OP) build; follows the brand device switch of PackageUtils. */
    public static boolean isOp() {
        return app.env.PackageUtils.isOnePlusDevice(null);
    }

    /** Whether the app that opened the credits pages is one of the account's own packages. */
    public static boolean isWhitelisted() {
        String fromPkg = MarketActionManager.getInstance().getFromPkg();
        return fromPkg != null && java.util.Arrays.asList(INNER_APP_PACKAGES).contains(fromPkg);
    }

    /** Whether one of the account's own packages (INNER_APP_PACKAGES) is installed on this device. */
    public static boolean isAppInstalled() {
        for (String packageName : INNER_APP_PACKAGES) {
            if (isInstalled(packageName, com.platform.usercenter.common.lib.BaseApp.mContext)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isInstalled(String packageName, android.content.Context context) {
        return com.platform.usercenter.tools.ApkInfoHelper.appExistByPkgName(context, packageName);
    }

    /**
     * Whether the OP account on this device was signed in before the account's upgrade (it holds no
     * HeyTap token), so that it has to sign in again.
     */
    public static boolean shouldShowRelogin() {
        android.content.Context context = com.platform.usercenter.common.lib.BaseApp.mContext;
        return com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper.hasAccount(context)
                && android.text.TextUtils.isEmpty(com.platform.usercenter.op.sdk.accountmanager.AccountManagerHelper
                        .getUserData(context, "user_heytap_token"));
    }
}
