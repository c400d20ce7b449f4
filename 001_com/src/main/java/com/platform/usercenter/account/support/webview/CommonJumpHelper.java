/*
 * Starts screens for the account module: an image picker with square crop, a web page, system
 * settings, two login activities, and a login request sent through a routed provider. Every
 * activity start that is built from an Intent goes through IPCInjector with the same "Account",
 * "Common", "CommonJumpHelper" labels instead of calling the Context directly. Login requests look
 * the provider up by route path through ARouter and report both the lookup and the call to
 * ARouterProviderInjector. Every method is static and holds no state, so the calls need no order.
 */
package com.platform.usercenter.account.support.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.provider.Settings;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.account.api.provider.IPublicAccountProvider;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.constant.CommonConstants;
import com.platform.usercenter.account.support.Constants;
import com.platform.usercenter.account.support.heytap.PackageNameProvider;
import com.platform.usercenter.account.support.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.webview.WebViewJumpHelper;

/**
 * 页面Jump帮助类
 */
@IgnoreTrace
public class CommonJumpHelper {

    public static final String ACTIVITY_EXTRA_KEY_FLAG_CLEAN_DATA = "activity_extra_key_flag_clean_data";

    private static final String TAG = "CommonJumpHelper";

    /**
     * Builds a picker intent that asks for a 1:1 crop of Constants.ICON_SIZE on each side, with
     * the cropped bitmap returned in the result extras. The crop keys only take effect in picker
     * apps that read them.
     */
    private static Intent getPhotoPickIntent() {
        Intent intent;
        // Below API 21 (Lollipop) ACTION_GET_CONTENT is used, and from 21 on ACTION_PICK; both are
        // restricted to image MIME types by the type set below.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        // 是否进行裁剪
        intent.putExtra("crop", "true");
        // 裁剪比例为1:1
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // 裁剪图片大小
        intent.putExtra("outputX", Constants.ICON_SIZE);
        intent.putExtra("outputY", Constants.ICON_SIZE);
        // 设置数据返回
        intent.putExtra("return-data", true);
        return intent;
    }

    /**
     * Chooses the gallery package by environment: outside the exp build it comes from a string
     * resource; in the exp build an OS version code up to 5 uses the old package constant, for
     * example 5 gives the old one and 6 gives the fixed name. The result comes back to the
     * activity's onActivityResult under request code 3025, so the receiving code must match that
     * number.
     */
    private static void gotoGallery(Activity activity) {
        int requestCode = 3025;
        try {
            Intent intent = getPhotoPickIntent();
            if (!UCRuntimeEnvironment.sIsExp) {
                intent.setPackage(activity.getString(R.string.package_media));
            } else if (UCOSVersionUtil.getOSVersionCode() <= 5) {
                intent.setPackage(PackageNameProvider.HT_GALLERY3D_OLD_PKGNAME);
            } else {
                intent.setPackage("com.coloros.gallery3d");
            }
            IPCInjector.injectStartActivityResult(activity, intent, requestCode, "Account", "Common", "CommonJumpHelper",
                    "startActivityForResult", false);
        } catch (ActivityNotFoundException anf) {
            // 指定相册不存在时，不限定包名再试一次
            try {
                // A new intent is built here, so no package is set and any app that handles the
                // action may answer; if this start also fails, nothing happens and no result comes
                // back.
                IPCInjector.injectStartActivityResult(activity, getPhotoPickIntent(), requestCode, "Account", "Common",
                        "CommonJumpHelper", "startActivityForResult", false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the URL as a custom page with a null third argument; any exception is only logged, so
     * the caller gets no sign that the page failed to open.
     */
    public static void jump2Kefu(Context context, String url) {
        try {
            WebViewJumpHelper.startCustomPage(context, url, null);
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
    }

    /**
     * Tries the general settings screen first and, only if that start throws, the wireless
     * settings screen; if both throw, the method returns without any effect.
     */
    public static void jumpToNetworkSetting(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            IPCInjector.injectStartActivity(context, intent, "Account", "Common",
                    "CommonJumpHelper", "startActivity", false);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                IPCInjector.injectStartActivity(context, intent, "Account", "Common",
                        "CommonJumpHelper", "startActivity", false);
            } catch (Exception ignored) {
            }
        }
    }

    public static void jumpToOneKeyLogin(Context context) {
        Intent intent = new Intent();
        // The action depends on UCHeyTapConstantProvider.isGreen(); the extras below are the same
        // for both actions.
        if (UCHeyTapConstantProvider.isGreen()) {
            intent.setAction(CommonConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.open.interface");
        }
        intent.putExtra("extra_action_appinfo_key", JsonUtils.toJson(CommonConstants.USER_CENTER_APPINFO));
        intent.putExtra("extra_request_type_key", 43690);
        intent.putExtra("extra_login_type_oneKey_key", true);
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK on Android; an Activity context starts it in the current
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Limiting the intent to the caller's own package means only an activity in this app can
        // resolve the action.
        intent.setPackage(context.getPackageName());
        IPCInjector.injectStartActivity(context, intent, "Account", "Common",
                "CommonJumpHelper", "startActivity", false);
    }

    /**
     * The provider is looked up by route path; navigation() runs before the lookup is reported,
     * and it yields null when no provider is registered, in which case no login is requested and
     * no API call is reported.
     */
    public static void jumpToReqLogin(Context context) {
        Postcard postcard = ARouter.getInstance().build("/acPublicService/AccountProvider");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "CommonJumpHelper", false);
        IPublicAccountProvider api = (IPublicAccountProvider) navigation;
        if (api != null) {
            api.reqLogin(context);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "CommonJumpHelper",
                    "IPublicAccountProvider", "reqLogin", false);
        }
    }

    public static void jumpToReSignin(Context context, String request) {
        jumpToReSignin(context, false, null);
    }

    public static void jumpToReSignin(Context context, String request, Handler handler) {
        jumpToReSignin(context, false, handler);
    }

    /**
     * Does the same provider lookup and reqLogin call as jumpToReqLogin, after logging a start
     * marker at error level.
     */
    public static void jumpToReSignin(Context context, boolean gotoHome, Handler handler) {
        UCLogUtil.e("jumpToReSignin:start!!!");
        Postcard postcard = ARouter.getInstance().build("/acPublicService/AccountProvider");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Common", "CommonJumpHelper", false);
        IPublicAccountProvider api = (IPublicAccountProvider) navigation;
        if (api != null) {
            api.reqLogin(context);
            ARouterProviderInjector.injectApiInvoke(null, "Account", "Common", "CommonJumpHelper", "IPublicAccountProvider", "reqLogin", false);
        }
    }

    /**
     * Unlike jumpToOneKeyLogin, no package is set here, so the action may resolve to a matching
     * activity in any installed app; next is passed through unchanged as an extra.
     */
    public static void jumpToVipLogin(Context context, String next) {
        Intent intent = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intent.setAction(CommonConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY);
        } else {
            intent.setAction("com.veldatia.action.activity.vip.login");
        }
        intent.putExtra("extra_action_vip_login_next_key", next);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IPCInjector.injectStartActivity(context, intent, "Account", "Common",
                "CommonJumpHelper", "startActivity", false);
    }
}
