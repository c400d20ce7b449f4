package com.platform.usercenter.deeplink;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.api.IRecoveryProvider;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.PrototypeUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.ActivityInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.ui.UserSettingGuideActivity;

import java.net.URISyntaxException;

/**
 * accountcenter模块深层链接路由跳转;<br>
 * 根据Path路径，将到指定页面。
 */
@VisitPage(desc = "deeplink跳转容器", pid = "account_deep_link")
@IgnoreTrace
public class AccountDeepLinkActivity extends AppCompatActivity {
    private static final String TAG = "AccountDeepLinkActivity";
    private String DI_NAME = "dl_name";
    private static final String RECOVERY_DP = "oaps://mk/dt?pkg=%s";

    private static final String PATH_WEBEXT = "/acWebext?needLogin=false";
    private static final String PATH_BROWSER = "/acBrowser?needLogin=false";
    private static final String PATH_MARTET = "/acMarket?needLogin=false";
    private static final String PATH_H5 = "/acWebview?needLogin=false";

    private static final String AC_HALF_LOIGIN = "/acHalfLogin";
    private static final String AC_USER_REFISTER = "/acUserRegister";
    private static final String AC_PD_LOGIN = "/acPdLogin";
    private static final String AC_LOIGIN = "/acLogin";
    private static final String AC_USERINFO = "/acUserinfo?needLogin=true";
    private static final String AC_DETAILS = "/acDetails?needLogin=true";
    private static final String AC_SECURITY_CENTTER = "/acSecurityCenter?needLogin=true";
    private static final String AC_SETTING = "/acSetting?needLogin=false";
    private static final String AC_THIRD_LIST = "/acThirdList?needLogin=true";
    private static final String AC_LOGIN_RECORD = "/acLoginRecord?needLogin=true";
    private static final String AC_CURRENT_DEVICE = "/acCurrentDevice?needLogin=true";
    private static final String AC_VERIFY_DEVICE = "/acVerifyDevice?needLogin=true";
    private static final String AC_LOGOUT = "/acLogout?needLogin=true";
    private static final String AC_FIND_PHONE = "/findPhone?needLogin=true";
    private static final String AC_FAMILY_SHARE = "/acFamilyShare?needLogin=true";
    private static final String AC_CLOUDS_ERVICES = "/cloudServices?needLogin=true";
    private static final String AC_MODIFY_PD = "/acModifyPwd?needLogin=true";
    private static final String AC_MODIFY_NICKNAME = "/acModifyNickName?needLogin=true";
    private static final String AC_MODIFY_FULLNAME = "/acModifyFullName?needLogin=true";
    private static final String AC_LICENSE = "/acLicense?needLogin=false";
    private static final String AC_RECOVERY = "/recovery";

    private static final String PARAM_URL = "url";
    private static final String PARAM_MIN_VERSION = "minVersion";
    private static final String PARAM_NEED_LOGIN = "needLogin";

    /**
     * @param url 目的页面的地址；如果是webview，则作为webview的跳转加载地址；
     */
    public static void jumpDeepLink(Context context, String deeplink, String url) {
        if (!TextUtils.isEmpty(url)) {
            deeplink += "&url=" + Uri.encode(url);
        }
        Uri testUrl = Uri.parse(deeplink);
        Intent intent = new Intent(Intent.ACTION_VIEW, testUrl);
        IPCInjector.injectStartActivity(context, intent, "Account", "Common",
            "AccountDeepLinkActivity", "startActivity", false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Common",
            "AccountDeepLinkActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri == null) {
            finish();
            return;
        }

        // 根据目的页面的启动版本最低版本号，判断是否方法目的页面，如果不满足则弹Tips，提示升级。
        String minVersion = uri.getQueryParameter(PARAM_MIN_VERSION);
        try {
            if (!TextUtils.isEmpty(minVersion)) {
                if (ApkInfoHelper.getVersionCode(this) >= PrototypeUtil.getInt(minVersion)) {
                    handleDeepLink(uri);
                } else {
                    showUpdateTips();
                }
            } else {
                // 未传最低版本号则直接处理
                handleDeepLink(uri);
            }
        } catch (Exception exp) {
            UCLogUtil.e(exp.getLocalizedMessage());
            finish();
        }
    }

    /**
     * 如果此页面需要用户登陆，并且用户没登陆，直接跳转半登陆页面就行
     * 如果需要登陆，且用户已登陆或者有些功能不需要登陆，则按原路径跳转
     */
    private void handleDeepLink(Uri uri) {
        String needLogin = uri.getQueryParameter(PARAM_NEED_LOGIN);
        if (PrototypeUtil.getBoolean(needLogin) || "true".equals(needLogin)) {
            // 如果需要用户登陆
            if (checkHasAccount()) {
                // 如果已登陆，直接跳转目的页面
                navigation(uri);
            } else {
                // 如果用户没登陆，启动深链服务并跳转半登陆页面
                navigationToDeeplinkService();
            }
        } else {
            // 不需要登陆则直接跳转
            navigation(uri);
        }
    }

    /**
     * 跳转应用市场的应用详情页面
     */
    public void detail(Context mContext, String pkgName, boolean b) {
        final String uriStr = String.format(RECOVERY_DP, pkgName);
        try {
            Intent intent = Intent.parseUri(uriStr, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            IPCInjector.injectStartActivity(mContext, intent,
                "Account", "Common",
                "AccountDeepLinkActivity", "startActivity", false);
        } catch (URISyntaxException ex) {
            UCLogUtil.e(TAG, "e error = " + ex.getMessage());
        }
    }

    private void navigation(Uri uri) {
        String path = uri.getPath();
        if (jumpToRecovery(path)) {
            return;
        }
        if (path.contains("/acWebview")) {
            String intercept = uri.getQueryParameter("intercept");//是否需要拦截
            if (PrototypeUtil.getBoolean(intercept) || "true".equals(intercept)) {
                jumpToWebext(uri);
            } else {
                jumpToWebview(uri);
            }
            finish();
        } else if (path.contains("/acWebext")) {
            jumpToWebext(uri);
            finish();
        } else if (path.contains("/acBrowser")) {
            jumpToBrowser(uri);
            finish();
        } else if (path.contains("/acMarket")) {
            detail(this, getPackageName(), true);
            finish();
        } else if (path.contains(AC_HALF_LOIGIN)) {
            jumpToHalfLogin();
            finish();
        } else if (path.contains(AC_USER_REFISTER)) {
            jumpToUserRegister();
            finish();
        } else if (path.contains(AC_PD_LOGIN)) {
            jumpToPdLogin();
            finish();
        } else if (path.contains("/acLoginRecord")) {
            String deviceInfo = uri.getQueryParameter("deviceInfo");
            jumpToLoginRecord(deviceInfo);
            finish();
        } else if (path.contains(AC_LOIGIN)) {
            jumpToLogin();
            finish();
        } else if (path.contains("/acSetting")) {
            jumpToSetting();
            finish();
        } else if (path.contains("/acLicense")) {
            jumpToLicense();
            finish();
        } else {
            navigationLogined(uri, path);
            finish();
        }
    }

    private void navigationLogined(Uri uri, String path) {
        String newPath = path + "?" + PARAM_NEED_LOGIN + "=true";
        if (TextUtils.isEmpty(newPath)) {
            return;
        }
        switch (newPath) {
            case AC_USERINFO:
                jumpToUserinfo();
                break;
            case AC_DETAILS:
                jumpToAccountDetails();
                break;
            case AC_SECURITY_CENTTER:
                jumpToSecurityCenter();
                break;
            case AC_THIRD_LIST:
                jumpToThirdList();
                break;
            case AC_CURRENT_DEVICE:
                jumpToCurrentDevice();
                break;
            case AC_VERIFY_DEVICE:
                jumpToVerifyDevice();
                break;
            case AC_LOGOUT:
                jumpToLogout();
                break;
            case AC_FIND_PHONE:
                jumpToFindPhone();
                break;
            case AC_FAMILY_SHARE:
                jumpToFamilyShare();
                break;
            case AC_CLOUDS_ERVICES:
                jumpToCloudServices();
                break;
            case AC_MODIFY_PD:
                jumpToModifyPwd();
                break;
            case AC_MODIFY_NICKNAME:
                jumpToModifyNickName();
                break;
            case AC_MODIFY_FULLNAME:
                jumpToModifyFullName();
                break;
            case PATH_WEBEXT:
                jumpToWebext(uri);
                break;
            case PATH_BROWSER:
                jumpToBrowser(uri);
                break;
            case PATH_MARTET:
                showUpdateTips();
                break;
            default:
                break;
        }
    }

    /**
     * 没登陆时启动深链服务，并跳转半登陆页面
     */
    private void navigationToDeeplinkService() {
        Intent intent = new Intent(this, AccountDeepLinkService.class);
        intent.putExtra("extra_url", getIntent().getDataString());
        ContextCompat.startForegroundService(this, intent);

        // 没登陆状况，启动半登陆
        jumpToHalfLogin();

        finish();
    }

    private void jumpToAccountDetails() {
        Postcard postcard = ARouter.getInstance().build("/user_info/home");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToSecurityCenter() {
        UserSettingGuideActivity.launch(this, new Intent().putExtra(DI_NAME, "/user_info/login_security"));
    }

    private void jumpToUserinfo() {
        UserSettingGuideActivity.launch(this, new Intent().putExtra(DI_NAME, "/user_info/user_info"));
    }

    private void jumpToThirdList() {
    }

    private void jumpToCurrentDevice() {
        Postcard postcard = ARouter.getInstance().build("/login_security/home");
        postcard.withString(DI_NAME, "/user_info/device_online")
            .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToVerifyDevice() {
        Postcard postcard = ARouter.getInstance().build("/login_security/home");
        postcard.withString(DI_NAME,
            "/user_info/logged_device_fetch_code").navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToLoginRecord(String deviceInfo) {
        Postcard postcard = ARouter.getInstance().build("/login_security/home");
        postcard.withString(DI_NAME, "/user_info/login_record")
            .withString("deviceInfo", deviceInfo).navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToLogout() {
        Postcard postcard = ARouter.getInstance().build("/apk/cloud_logout");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToFindPhone() {
        Intent outApp = new Intent(UCHeyTapConstantProvider.getFindMyPhone());
        outApp.setPackage("com.coloros.findmyphone");
        outApp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            IPCInjector.injectStartActivity(this, outApp, "Account", "Common",
                "AccountDeepLinkActivity", "startActivity", false);
        } catch (Exception exp) {
            UCLogUtil.w(TAG, "open FindPhone fail:" + exp.getMessage());
        }
    }

    private void jumpToFamilyShare() {
        Postcard postcard = ARouter.getInstance().build("/family/home");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToCloudServices() {
        Intent outApp = new Intent(Intent.ACTION_MAIN);
        outApp.setPackage(PackageNameProvider.HT_CLOUD_PKGNAME);
        outApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        outApp.putExtra("enter_from", "setting\u0001account");
        try {
            IPCInjector.injectStartActivity(this, outApp, "Account", "Common",
                "AccountDeepLinkActivity", "startActivity", false);
        } catch (Exception exp) {
            UCLogUtil.w(TAG, "open OCloud fail:" + exp.getMessage());
        }
    }

    private void jumpToModifyPwd() {
        Postcard postcard = ARouter.getInstance().build("/user_info/modify/password");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToModifyNickName() {
        Postcard postcard = ARouter.getInstance().build("/user_info/modify/nickname");
        postcard.withString("from_tag", "modify_nick_name").navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToModifyFullName() {
        Postcard postcard = ARouter.getInstance().build("/user_info/modify_full_name");
        postcard.withString("from_tag", "modify_full_name").navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private boolean jumpToRecovery(String path) {
        if (path.contains(AC_RECOVERY)) {
            try {
                Uri data = getIntent().getData();
                if (data == null) {
                    this.finish();
                    return true;
                }
                String recoveryPkg = data.getQueryParameter("packageName");
                String minVersion = data.getQueryParameter("min_version");
                boolean isBlock = true;
                String fromPkg = null;
                Intent intent = getIntent();
                if (intent != null) {
                    fromPkg = getIntent().getStringExtra("from_pkg");
                    isBlock = intent.getBooleanExtra("is_block", false);
                }

                Bundle bundle = new Bundle();
                bundle.putString("from_pkg", fromPkg);
                bundle.putString("recovery_pkg", recoveryPkg);
                bundle.putString("min_version", minVersion);
                bundle.putBoolean("is_block", isBlock);
                Postcard postcard = ARouter.getInstance().build("/apk_diff/recovery");
                IRecoveryProvider provider = (IRecoveryProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Common",
                    "AccountDeepLinkActivity", false);
                if (provider != null) {
                    provider.startRecoveryActivity(this, bundle);
                    ARouterProviderInjector.injectApiInvoke(null,
                        "Account", "Common",
                        "AccountDeepLinkActivity", "IRecoveryProvider",
                        "startRecoveryActivity", false);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, "error is = " + e.getMessage());
            }
            this.finish();
            return true;
        }
        return false;
    }

    private boolean checkHasAccount() {
        Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
        IAccountCoreProvider provider = (IAccountCoreProvider) postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
        if (provider != null) {
            boolean returnValue = provider.checkHasAccount();
            ARouterProviderInjector.injectApiInvoke(returnValue,
                "Account", "Common",
                "AccountDeepLinkActivity",
                "IAccountCoreProvider", "checkHasAccount", false);
            return returnValue;
        } else {
            return false;
        }
    }

    private void jumpToHalfLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login/half_login");
        postcard.withBoolean("extra_activity_from_outapp_key", true).navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToUserRegister() {
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.withString(DI_NAME, "/account/register/new_user_register")
            .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToPdLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.withString(DI_NAME, "/account/login/password_login")
            .navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToLogin() {
        Postcard postcard = ARouter.getInstance().build("/account/login");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToSetting() {
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_setting");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToLicense() {
        Postcard postcard = ARouter.getInstance().build("/diff_account/account_liscense");
        postcard.navigation(this);
        ARouterProviderInjector.injectNavigationInvoke(postcard,
            "Account", "Common",
            "AccountDeepLinkActivity", false);
    }

    private void jumpToWebview(Uri uri) {
        String targetUrlStr = null;
        try {
            targetUrlStr = getUrl(uri);
            if (TextUtils.isEmpty(targetUrlStr)) {
                return;
            }
            targetUrlStr = Uri.decode(targetUrlStr);

            Uri targetUrl = Uri.parse(targetUrlStr);
            String scheme = targetUrl.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Postcard postcard = ARouter.getInstance().build("/webloading/innerbrowser");
                postcard.withString("extra_url", targetUrlStr).navigation(this);
                ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Common",
                    "AccountDeepLinkActivity", false);
            }

        } catch (Exception w) {
            UCLogUtil.e(TAG, "PATH_TRANSUCENT_WEB_WEBVIEW error" + targetUrlStr);
        }
    }

    private String getUrl(Uri uri) {
        String uriStr = uri.toString();
        String url = null;
        try {
            if (uriStr.contains("url=")) {
                int index = uriStr.indexOf("?url=");
                int ampIndex = uriStr.indexOf("&url=");
                if (index < 0 || (ampIndex >= 0 && ampIndex < index)) {
                    index = ampIndex;
                }
                if (index >= 0) {
                    url = uriStr.substring(index + 5);
                }
            }
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.getMessage());
        }
        return url;
    }

    /**
     * 跳转到在线浏览的目的页面。
     */
    private void jumpToWebext(Uri uri) {
        String targetUrlStr = null;
        try {
            targetUrlStr = getUrl(uri);
            if (TextUtils.isEmpty(targetUrlStr)) {
                return;
            }
            targetUrlStr = Uri.decode(targetUrlStr);

            Uri targetUrl = Uri.parse(targetUrlStr);
            String scheme = targetUrl.getScheme();
            if ("http".equals(scheme) || "https".equals(scheme)) {
                Postcard postcard = ARouter.getInstance().build("/account_core/account_base_main");
                IAccountCoreProvider provide = (IAccountCoreProvider) postcard.navigation();
                ARouterProviderInjector.injectNavigationInvoke(postcard,
                    "Account", "Common",
                    "AccountDeepLinkActivity", false);
                if (provide != null) {
                    provide.startWebExtActivity(this, targetUrlStr);
                    ARouterProviderInjector.injectApiInvoke(null,
                        "Account", "Common",
                        "AccountDeepLinkActivity",
                        "IAccountCoreProvider", "startWebExtActivity", false);
                }
            }
        } catch (Exception w) {
            UCLogUtil.e(TAG, "PATH_TRANSUCENT_WEB_WEBEXT error" + targetUrlStr);
        }
    }

    private void jumpToBrowser(Uri uri) {
        Uri url = Uri.parse(uri.getQueryParameter(PARAM_URL));
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        IPCInjector.injectStartActivity(this, intent,
            "Account", "Common",
            "AccountDeepLinkActivity", "startActivity", false);
    }

    /**
     * 显示升级提示对话框。
     */
    private void showUpdateTips() {
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setTitle(R.string.ac_upgrade_hint)
            .setPositiveButton(R.string.ac_go_upgrade, (dialog1, which) -> {
                dialog1.dismiss();
                detail(AccountDeepLinkActivity.this, getPackageName(), true);
            })
            .setNegativeButton(R.string.ac_ui_cancel, (dialog12, which) -> dialog12.dismiss())
            .setOnDismissListener(dialog13 -> {
                dialog13.dismiss();
                AccountDeepLinkActivity.this.finish();
            }).create();
        dialog.show();
    }


    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Common",
            "AccountDeepLinkActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Common",
            "AccountDeepLinkActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Common",
            "AccountDeepLinkActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Common",
            "AccountDeepLinkActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Common",
            "AccountDeepLinkActivity");
        super.onStop();
    }
}
