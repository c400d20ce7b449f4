/*
 * Opens web pages through ARouter's /webloading/innerbrowser route, passing the URL in extra_url.
 * startCustomPage opens a page without expecting a result, adding FLAG_ACTIVITY_NEW_TASK when the
 * context is not an Activity. The startSecurityActivity overloads open it for a result with the
 * find-password, clean-data and panel flags; the shorter overload passes isPanel as false. Router
 * navigations are also reported to ARouterProviderInjector.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

/**
 * WebView快捷跳转帮助类
 */
@IgnoreTrace
public class WebViewJumpHelper {

    /**
     * 普通的跳转
     *
     * @param context
     * @param type
     * @param title
     */
    public static void startCustomPage(Context context, String type, String title) {

        // The type argument is sent as the page URL.
        Postcard card = ARouter.getInstance()
                .build("/webloading/innerbrowser")
                .withString("extra_url", type);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            card.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Object object = card.navigation();
        ARouterProviderInjector.injectNavigationInvoke(card,"Account","Common","WebViewJumpHelper",false);
    }


    /**
     * 跳转到内层安全页面
     *
     * @param context               当前上下文
     * @param isFromOpenPlatformSdk 是否是OpenPlatform SDK跳转进来
     * @param requestUrl            请求URL
     * @param isFindPsdLogout       是否需要找回密码之后重新登录
     * @param requestCode           请求码
     * @param showCleanData         退出算号时是否清除数据
     */
    public static void startSecurityActivity(Activity context, boolean isFromOpenPlatformSdk, String requestUrl, boolean isFindPsdLogout,
                                             int requestCode, boolean showCleanData) {
        startSecurityActivity(context, isFromOpenPlatformSdk, requestUrl, isFindPsdLogout, requestCode, showCleanData, false);
    }
    /**
     * 跳转到内层安全页面
     *
     * @param context               当前上下文
     * @param isFromOpenPlatformSdk 是否是OpenPlatform SDK跳转进来
     * @param requestUrl            请求URL
     * @param isFindPsdLogout       是否需要找回密码之后重新登录
     * @param requestCode           请求码
     * @param showCleanData         退出算号时是否清除数据
     * @param isPanel               外层Activity是否为对话框
     */
    public static void startSecurityActivity(Activity context, boolean isFromOpenPlatformSdk, String requestUrl, boolean isFindPsdLogout, int requestCode,
                                             boolean showCleanData, boolean isPanel) {
        // The toast is shown before the resolve check and whatever its outcome. The intent, which
        // carries only the two flags, is started for a result through IPCInjector only when
        // resolveActivity finds an activity for it.
        if (isFromOpenPlatformSdk) {  // 如果是OpenPlatfromSDK跳转进来
            Intent intent = new Intent();
            intent.putExtra("FINDPSD_2_LOGOUT", isFindPsdLogout);
            intent.putExtra("activity_extra_key_flag_clean_data", showCleanData);
            Toast.makeText(BaseApp.mContext, "UserSecurityWebActivity不存在", Toast.LENGTH_SHORT).show();
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                IPCInjector.injectStartActivityResult(context, intent, requestCode,"Account","Common","WebViewJumpHelper","startActivityForResult",false);
            }
        } else {
            // The find-password and clean-data keys are the same strings that
            // UserSecurityWebActivity reads from its intent.
            Postcard card = ARouter.getInstance()
                    .build("/webloading/innerbrowser")
                    .withString("extra_url", requestUrl)
                    .withBoolean("FINDPSD_2_LOGOUT", isFindPsdLogout)
                    .withBoolean("is_panel", isPanel)
                    .withBoolean("activity_extra_key_flag_clean_data", showCleanData);
            // Passing the Activity and requestCode starts the target for a result, so the caller's
            // onActivityResult receives whatever result code the page sets.
            card.navigation(context, requestCode);
            ARouterProviderInjector.injectNavigationInvoke(card,"Account","Common","WebViewJumpHelper",false);
        }
    }
}
