/*
 * Exposes native functions to JavaScript running in the hosting web view. The constructor stores
 * the activity, web view, handler and push flag, then registers the native method classes that
 * callCommonMethod relies on. Most entry points first require a non-null web view whose current
 * page is on an available domain, and return null or do nothing otherwise. getImei, getLoginInfo
 * and getToken also require the page URL to be supported by QrCodeHandler. Login requests become
 * delayed handler messages, title changes are moved to the UI thread, and several read-only
 * getters answer without any domain check.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.webview.jsbridge.JsCallJava;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.support.webview.ServiceManager;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;
import com.platform.usercenter.utils.AppInfoUtil;
import com.platform.usercenter.utils.WebTextUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js to native method.
 */
@Keep
@IgnoreTrace
public class JSInterface {

    public static final String TAG = "JSInterface";
    public static final int MSG_WHAT_JUMP_NEXT_PAGE = 1;
    /**
     * Message code posted to the constructor's handler by doStartLogin and reqLogin.
     */
    public static final int MSG_WHAT_REQ_LOGIN = 3;
    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";
    /**
     * Keys read from the JSON string passed to callNativeApi.
     */
    private static final String NATIVE_KEY_API = "api";
    private static final String NATIVE_KEY_TYPE = "type";
    private static final String NATIVE_TYPE_TOOL = "tool";
    /**
     * Only the api "tool" combined with this type yields a non-null callNativeApi result.
     */
    private static final String NATIVE_TOOL_GET_VERSION_AND_PLATFORM = "tool_get_version_and_platform";
    private Activity mWebActivity;
    private TimeoutCheckWebView mWebView;
    private Handler mHandler;
    /**
     * Cached by getImei after the first lookup. An empty value is looked up again on the next
     * call.
     */
    private String mImei;
    /**
     * Set once in the constructor and read only by getSourceType.
     */
    private boolean mIsFromPush;


    /**
     * Returns the version JSON only for the exact pair api "tool", type
     * "tool_get_version_and_platform". Any other pair, including nulls, gives null. Example:
     * {"api":"tool","type":"tool_get_version_and_platform"} returns {"versioncode":<app version
     * code>,"platform":"usercenter"}.
     */
    private String getNativeMethod(String api, String type) {
        if (TextUtils.equals(api, NATIVE_TYPE_TOOL) && TextUtils.equals(type, NATIVE_TOOL_GET_VERSION_AND_PLATFORM)) {
            return getVersionAndPlatform();
        }
        return null;
    }

    private String getVersionAndPlatform() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("versioncode", ApkInfoHelper.getVersionCode(BaseApp.mContext));
            jsonObject.put("platform", "usercenter");
            return jsonObject.toString();
        } catch (JSONException e) {
            UCLogUtil.e(e);
            return null;
        }
    }

    /**
     * constructor.
     *
     * @param activity webviewactivity
     * @param webView  webview
     * @param handler  handler
     */
    public JSInterface(Activity activity, TimeoutCheckWebView webView, Handler handler, boolean isFromPush) {
        this.mWebActivity = activity;
        this.mWebView = webView;
        this.mHandler = handler;
        this.mIsFromPush = isFromPush;
        // Registration runs during construction, so the native method table is filled before the
        // page can reach callCommonMethod.
        injectJsMethod();
    }


    private void injectJsMethod() {
        // JSCommondMethod is registered by class literal. The classes below are loaded by name, so
        // a missing one is logged and skipped instead of stopping construction.
        NativeMethodInjectHelper.getInstance().registerClass(JSCommondMethod.class);
        String[] methodClassNames = new String[]{
                "com.platform.usercenter.support.js.LoanMarketNativeMethod",
                "com.platform.usercenter.support.js.RechargeNativeMethod",
                Data2JSMethod.class.getName()
        };
        for (String className : methodClassNames) {
            try {
                Class<?> clazz = Class.forName(className);
                NativeMethodInjectHelper.getInstance().registerClass(clazz);
            } catch (ClassNotFoundException e) {
                UCLogUtil.e(TAG, e);
                // When the class that failed to load is RechargeNativeMethod, its class literal is
                // registered instead, so that class is still registered even if its name lookup
                // fails.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("com.platform.usercenter.support.js.RechargeNativeMethod")) {
                    NativeMethodInjectHelper.getInstance().registerClass(RechargeNativeMethod.class);
                }
            }
        }
        // Called once, after every registerClass call above.
        NativeMethodInjectHelper.getInstance().collectNativeMethods();
    }

    private void setWebTitle(final String title) {
        // This runs later on the UI thread, so the domain is checked again in case the page
        // changed after setClientTitle queued it.
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }

        UCLogUtil.e("setWebTitle = " + title);
        // The title is parsed as HTML, so markup in it is rendered and entities are decoded, not
        // shown as literal text.
        this.mWebActivity.setTitle(Html.fromHtml(title));
    }

    @JavascriptInterface
    public void callCommonMethod(String param) {
        UCLogUtil.d("callCommonMethod: enter " + mWebView.isAvailableDomain());
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        UCLogUtil.d("callCommonMethod: " + param);

        // Passes the raw parameter string, together with the web view and handler, to a fresh
        // JsCallJava instance.
        JsCallJava.newInstance().call(mWebView, mHandler, param);
    }

    @JavascriptInterface
    public String callNativeApi(String method) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return null;
        }
        try {
            // A missing key becomes null and is rejected by getNativeMethod. Input that is not
            // valid JSON is logged and returns null.
            JSONObject jsonObject = new JSONObject(method);
            String api = jsonObject.has(NATIVE_KEY_API) ? jsonObject.getString(NATIVE_KEY_API) : null;
            String type = jsonObject.has(NATIVE_KEY_TYPE) ? jsonObject.getString(NATIVE_KEY_TYPE) : null;
            return getNativeMethod(api, type);
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
            return null;
        }
    }

    @JavascriptInterface
    public void clipboardText(String input) {
        WebTextUtils.checkPswIsLegal(input);
    }

    @JavascriptInterface
    public void closePage() {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        // Skips finish when the activity is absent or already finishing, so repeated calls from
        // the page have no further effect.
        if (this.mWebActivity == null || this.mWebActivity.isFinishing()) {
            return;
        }
        this.mWebActivity.finish();
    }

    @JavascriptInterface
    public void doStartLogin(String nextUrl) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        // Removing any pending login message before posting a new one 100 ms later merges quick
        // repeats. Example: calls at 0 ms and 50 ms leave a single message, delivered around 150
        // ms.
        this.mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
        Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
        this.mHandler.sendMessageDelayed(msg, 100);
    }

    @JavascriptInterface
    public String getClientCountry() {
        // Country code of the default locale, which can be an empty string when the locale has no
        // country.
        return Locale.getDefault().getCountry();
    }

    @JavascriptInterface
    public String getClientLanguage() {
        // Language and language tag from UCDeviceInfoUtil, joined by "/".
        return UCDeviceInfoUtil.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
    }

    /**
     * @param type deviceRegion | buzRegion | locale | timeZone | language
     * @return the requested value, or null for an unknown type
     */
    @JavascriptInterface
    public String getDeviceInfo(String type) {
        // Answers without a domain check.
        if (TextUtils.equals("deviceRegion", type)) {
            return UCDeviceInfoUtil.getCurRegion();
        } else if (TextUtils.equals("buzRegion", type)) {
            return ServiceManager.getInstance().getBuzRegion();
        } else if (TextUtils.equals("locale", type)) {
            return Locale.getDefault().toString();
        } else if (TextUtils.equals("timeZone", type)) {
            return Calendar.getInstance().getTimeZone().getID();
        } else if (TextUtils.equals("language", type)) {
            return UCDeviceInfoUtil.getLanguageTag();
        }
        return null;
    }

    @JavascriptInterface
    public String getImei() {
        // Reading the URL goes through WebUtils.getUrlOnUiThread, because this method is called on
        // a thread other than the UI thread.
        if (mWebView == null || !mWebView.isAvailableDomain() || !QrCodeHandler.getInstance().isSupportedUrl(WebUtils.getUrlOnUiThread(mWebView))) {
            return null;
        }
        // The IMEI is read from the device only while the cache is empty. After one non-empty
        // read, later calls return the stored value.
        if (TextUtils.isEmpty(mImei)) {
            mImei = UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext);
        }
        return mImei;
    }

    @JavascriptInterface
    public String getInstantPlatformVersion() {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return null;
        }
        // The provider is looked up through an ARouter path, and the navigation is reported to
        // ARouterProviderInjector.
        Postcard postcard = ARouter.getInstance().build("/diff_account/jsProvider");
        Object provider = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Webview", "JSInterface",
                false);
        IVipJsProvider iVipJsProvider = (IVipJsProvider) provider;

        // When no provider is found, the result is "" rather than null, so the page can tell this
        // case apart from a failed domain check.
        if (iVipJsProvider == null) {
            return "";
        }
        String instantVerson = iVipJsProvider.instantVerson();
        // The provider call and its returned version are reported to ARouterProviderInjector
        // before the value is handed to the page.
        ARouterProviderInjector.injectApiInvoke(instantVerson, "Account", "Diff_Webview", "JSInterface",
                "IVipJsProvider", "instantVerson", false);
        return instantVerson;
    }

    @Deprecated
    @JavascriptInterface
    public String getLoginInfo() {
        if (mWebView == null || !mWebView.isAvailableDomain() || !QrCodeHandler.getInstance().isSupportedUrl(WebUtils.getUrlOnUiThread(mWebView))) {
            return null;
        }
        String token = AccountAgent.getToken(BaseApp.mContext, "");
        // An empty or null token is passed on as null, so getWebNeedLoginParam gets null instead
        // of an empty string.
        if (!TextUtils.isEmpty(token)) {
            return WebTextUtils.getWebNeedLoginParam(token);
        } else {
            return WebTextUtils.getWebNeedLoginParam(null);
        }
    }

    @JavascriptInterface
    public String getNetworkType() {
        return WebUtils.getNetworkState(this.mWebActivity);
    }

    /**
     * @return 0 when opened from a push, otherwise 1
     */
    @JavascriptInterface
    public int getSourceType() {
        return mIsFromPush ? 0 : 1;
    }

    @Deprecated
    @JavascriptInterface
    public String getToken() {
        // Same domain and QrCodeHandler URL check as getImei.
        if (mWebView == null || !mWebView.isAvailableDomain() || !QrCodeHandler.getInstance().isSupportedUrl(WebUtils.getUrlOnUiThread(mWebView))) {
            return null;
        }
        return AccountAgent.getToken(BaseApp.mContext, "");
    }

    @JavascriptInterface
    public boolean hasConnectNet() {
        return NetInfoHelper.isConnectNet(this.mWebActivity);
    }

    @JavascriptInterface
    public String isCreditMarketLocatePermissionGranted() {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return null;
        }
        boolean hasPermission = (ContextCompat.checkSelfPermission(mWebView.getContext(),
                "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED);
        UCLogUtil.i("isCreditMarketLocatePermissionGranted = " + hasPermission);
        // The answer is the string "TRUE" or "FALSE" rather than a JavaScript boolean.
        return hasPermission ? "TRUE" : "FALSE";
    }


    @JavascriptInterface
    public String isInstalled(String pkg) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return null;
        }
        UCLogUtil.e("is installed -> " + pkg);
        // The package name from the page is passed to ApkInfoHelper unchanged. The answer is the
        // string "TRUE" or "FALSE".
        return ApkInfoHelper.appExistByPkgName(BaseApp.mContext, pkg) ? "TRUE" : "FALSE";
    }

    @Deprecated
    @JavascriptInterface
    public String isLogin() {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return null;
        }
        // Login state is inferred from whether a token is present. The answer is lowercase "true"
        // or "false", unlike the uppercase strings returned by isInstalled.
        if (StringUtil.isEmpty(AccountAgent.getToken(BaseApp.mContext, ""))) {
            return "false";
        } else {
            return "true";
        }
    }

    @JavascriptInterface
    public void jump2Kefu(String params) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }

        CommonJumpHelper.jump2Kefu(this.mWebActivity, params);
    }

    @JavascriptInterface
    public void jump2NetSettings() {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        CommonJumpHelper.jumpToNetworkSetting(this.mWebActivity);
    }

    @JavascriptInterface
    public void makeToast(String text) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        CustomToast.showToast(this.mWebActivity, text);
    }

    @Deprecated
    @JavascriptInterface
    public void openActivity(String activitys) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        if (TextUtils.isEmpty(activitys)) {
            return;
        }
        if (activitys.startsWith("oaps://theme")) {
            try {
                Intent intent = Intent.parseUri(activitys, Intent.URI_INTENT_SCHEME);
                // Clearing the component and selector leaves only the action, data and categories
                // to decide which activity handles the intent.
                intent.setComponent(null);
                intent.setSelector(null);
                // The intent is started only when some activity resolves it, so an unresolvable
                // URI does nothing.
                if (intent.resolveActivity(BaseApp.mContext.getPackageManager()) != null) {
                    if (!(BaseApp.mContext instanceof Activity)) {
                        // FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity,
                        // because starting an activity from any other context requires it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    IPCInjector.injectStartActivity(BaseApp.mContext, intent, "Account", "Diff_Webview", "JSInterface",
                            "startActivity", false);
                }
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
        } else {
            Postcard postcard = ARouter.getInstance().build("/diff_account/jsProvider");
            Object provider = postcard.navigation();
            ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Webview", "JSInterface",
                    false);
            IVipJsProvider iVipJsProvider = (IVipJsProvider) provider;

            // When no provider is found, the request is dropped without logging.
            if (iVipJsProvider != null) {
                iVipJsProvider.startOaps(activitys);
                ARouterProviderInjector.injectApiInvoke(null, "Account", "Diff_Webview", "JSInterface",
                        "IVipJsProvider", "startOaps", false);
            }
        }

    }

    @JavascriptInterface
    public void openWebView(String title, String url, String source) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        Intent intent = new Intent();
        // Opens another page through a fixed action, with the URL and title as extras. It starts
        // from the web activity, so no new-task flag is added.
        intent.setAction("com.veldatia.action.activity.FROM_PUSH");
        intent.putExtra("extra_url", url);
        intent.putExtra("extra_page_title", title);
        IPCInjector.injectStartActivity(this.mWebActivity, intent, "Account", "Diff_Webview", "JSInterface",
                "startActivity", false);
    }

    @JavascriptInterface
    public void reqLogin() {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        // Same debounced login message as doStartLogin.
        this.mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
        Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
        this.mHandler.sendMessageDelayed(msg, 100);
    }

    /**
     * 动态修改页面title.
     *
     * @param title 返回的title
     */
    @JavascriptInterface
    public void setClientTitle(final String title) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        UCLogUtil.e("", "title = " + title);

        // JavascriptInterface methods are called on a thread other than the UI thread, so the
        // title change is posted to the activity's UI thread.
        this.mWebActivity.runOnUiThread(new java.lang.Runnable() {

            @Override
            public void run() {
                UCLogUtil.e("setClientTitle = " + title);
                setWebTitle(title);
            }
        });
    }

    @JavascriptInterface
    public void statisticsClickEvent(String singleId, String sourceId) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        HashMap<String, String> map = Maps.newHashMap();
        // Empty identifiers are left out of the event map, while reqpkg is always added.
        if (!TextUtils.isEmpty(singleId)) {
            map.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            map.put("sourceId", sourceId);
        }
        map.put("reqpkg", AppInfoUtil.getPackageName());
        try {
            // Throwable is caught, so a failure in the statistics library is logged and never
            // reaches the calling page.
            NearMeStatistics.onKVEvent(mWebView.getContext(), "80002", map);
        } catch (Throwable throwable) {
            UCLogUtil.e(TAG, "NearMeStatistics is error");
        }
    }

    @JavascriptInterface
    public void statisticsWebEvent(String eventId, String singleId, String sourceId, String extra) {
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }
        // No event is sent without an event id. Empty singleId, sourceId and extra values are left
        // out of the map below.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        HashMap<String, String> map = Maps.newHashMap();
        if (!TextUtils.isEmpty(singleId)) {
            map.put("singleId", singleId);
        }
        if (!TextUtils.isEmpty(sourceId)) {
            map.put("sourceId", sourceId);
        }
        if (!TextUtils.isEmpty(extra)) {
            map.put("extra", extra);
        }
        map.put("reqpkg", AppInfoUtil.getPackageName());
        try {
            // The page chooses the event id here, unlike statisticsClickEvent, which always sends
            // its fixed id.
            NearMeStatistics.onKVEvent(mWebView.getContext(), eventId, map);
        } catch (Throwable throwable) {
            UCLogUtil.e(TAG, "NearMeStatistics is error");
        }
    }
}
