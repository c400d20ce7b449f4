/*
 * Registers the web layer's JavaScript bridge. Each call binds a method name that page script
 * uses, such as "vip.launchScan", to the executor class that handles it. The final call binds the
 * "vip" style to UcVipWebExtFragment. init keeps no state of its own and only writes to the two
 * JsApiRegister classes and to StyleRegister.
 */
package com.platform.usercenter.memberWebview;

import com.heytap.webview.extension.activity.StyleRegister;
import com.heytap.webpro.jsapi.JsApiRegister;
import com.platform.usercenter.vip.webview.Executor.PayTaskExecutor;
import com.platform.usercenter.vip.webview.Executor.ReqAccountCountryExecutor;
import com.platform.usercenter.vip.webview.Executor.SupportAccountCountryExecutor;
import com.platform.usercenter.webview.executor.AssistantScreenExecutor;
import com.platform.usercenter.webview.executor.FlexibleActivityExecutor;
import com.platform.usercenter.webview.executor.GetAppDownloadStatusExecutor;
import com.platform.usercenter.webview.executor.GetLocationExecutor;
import com.platform.usercenter.webview.executor.H5NotifyNativeEventExecutor;
import com.platform.usercenter.webview.executor.LaunchAccountVerifyExecutor;
import com.platform.usercenter.webview.executor.LaunchScanExecutor;
import com.platform.usercenter.webview.executor.MemberGetOAuthExecutor;
import com.platform.usercenter.webview.executor.OperateDownloadAppExecutor;
import com.platform.usercenter.webview.executor.share.ShowShareMenuExecutor;
import com.platform.usercenter.webview.ui.UcVipWebExtFragment;

public final class GeneratedRegister {
    public static final void init() {
        // These ten names go to the newer JsApiRegister singleton. Each string is the key page
        // script calls by, including its "vip.", "member." or "common." prefix.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.launchAccountVerify", LaunchAccountVerifyExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getAppDownloadStatus", GetAppDownloadStatusExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("member.getOAuth", MemberGetOAuthExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.launchScan", LaunchScanExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("common.showShareMenu", ShowShareMenuExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getFlexibleActivityInfo", FlexibleActivityExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.assistantScreenApp", AssistantScreenExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateDownloadApp", OperateDownloadAppExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.h5NotifyNativeEvent", H5NotifyNativeEventExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getClientLocation", GetLocationExecutor.class);
        // These three use registerOlderJsApiExecutor on a different JsApiRegister class from the
        // one imported above. They therefore land in the older registry, not the newer one.
        com.heytap.webview.extension.jsapi.JsApiRegister.registerOlderJsApiExecutor("vip.nativePay", PayTaskExecutor.class);
        com.heytap.webview.extension.jsapi.JsApiRegister.registerOlderJsApiExecutor("vip.reqAccountCountry", ReqAccountCountryExecutor.class);
        com.heytap.webview.extension.jsapi.JsApiRegister.registerOlderJsApiExecutor("vip.isSupportAccountCountry", SupportAccountCountryExecutor.class);

        // Maps the style name "vip" to the UcVipWebExtFragment class for StyleRegister.
        StyleRegister.registerFragment("vip", UcVipWebExtFragment.class);
    }
}
