/*
 * Looks up a provider through ARouter at "/diff_account/jsProvider" and returns its app-info
 * string. It reports both the navigation and the getAppInfo call to ARouterProviderInjector.
 * getPackageName parses that string as JSON to read "packageName", and falls back to the context's
 * own package name.
 */
package com.platform.usercenter.utils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 获取项目的应用信息
 * <p>
 */
@IgnoreTrace
public class AppInfoUtil {

    public static String getAppInfo() {
        String appInfo = "";
        Postcard postcard = ARouter.getInstance().build("/diff_account/jsProvider");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Webview", "AppInfoUtil", false);
        // A null navigation result casts to null, so a missing provider leaves appInfo as the
        // empty string.
        IVipJsProvider vipJsProvider = (IVipJsProvider) provider;
        if (vipJsProvider != null) {
            appInfo = vipJsProvider.getAppInfo();
            ARouterProviderInjector.injectApiInvoke(appInfo, "Account", "Diff_Webview", "AppInfoUtil", "IVipJsProvider",
                    "getAppInfo", false);
        }
        return appInfo;
    }

    public static String getPackageName() {
        String packageName = BaseApp.mContext.getPackageName();
        try {
            // With no provider the empty string reaches here; it is not valid JSON, so the
            // JSONException path keeps the default package name.
            JSONObject jsonObject = new JSONObject(getAppInfo());
            packageName = JsonUtil.getjsonString(jsonObject, "packageName");
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }
        return packageName;
    }
}
