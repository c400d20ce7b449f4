/*
 * Exposes native account, device, navigation and statistics functions to page scripts through
 * methods open to JavaScript, and registers further native method classes with the bridge helper
 * when it is built. Most methods first check that the web view exists and reports an available
 * domain. The calls that hand out the token, login info or IMEI, and the common-method call, also
 * require the current URL to pass the QR-code handler's check. Work that needs the view's thread
 * is posted to the view or to the activity's UI thread, and bridge calls go to a background
 * executor. Login requests go to the owner's Handler as delayed messages, and the only cached
 * state is the IMEI field.
 */
package com.platform.usercenter.webview;

import android.Manifest;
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
import com.heytap.usercenter.accountsdk.model.AccountEntity;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.support.webview.CommonJumpHelper;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.webview.jsbridge.JsCallJava;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.js.RechargeNativeMethod;
import com.platform.usercenter.support.webview.ServiceManager;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Maps;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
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
 * 网页中 java 和 js 的交互接口
 */
@Keep
@IgnoreTrace
public class JSNewInterface {
    public static final String TAG = "JSNewInterface";

    /**
     * Keys read from the JSON string passed to callNativeApi; a result comes only when the api
     * value equals NATIVE_TYPE_TOOL.
     */
    private static final String NATIVE_KEY_API = "api";
    private static final String NATIVE_KEY_TYPE = "type";
    private static final String NATIVE_TYPE_TOOL = "tool";
    /*获取客户端版本和平台*/
    private static final String NATIVE_TOOL_GET_VERSION_AND_PLATFORM = "tool_get_version_and_platform";

    public static final int MSG_WHAT_JUMP_NEXT_PAGE = 1;
    /**
     * Message code queued on the owner's Handler by doStartLogin and reqLogin; what a login
     * request does is up to that Handler.
     */
    public static final int MSG_WHAT_REQ_LOGIN = 0x3;
    public static final String MSG_KEY_NEXT_PAGE_URL = "msg_key_next_page_url";
    private UwsCheckWebView mWebView;
    private Handler mHandler;
    private Activity mWebActivity;
    private boolean mIsFromPush;
    /**
     * IMEI cached by getImei after a non-empty read; while it stays empty, each call reads it
     * again.
     */
    private String mImei;

    /**
     * Stores the host objects and then registers the bridge method classes, so registration runs
     * once for each instance, at construction.
     */
    public JSNewInterface(Activity activity, UwsCheckWebView webView, Handler handler,
                          boolean isFromPush) {
        mWebActivity = activity;
        mWebView = webView;
        mHandler = handler;
        mIsFromPush = isFromPush;

        injectJsMethod();
    }

    /**
     * 获取native接口
     *
     * @param api  api index key
     * @param type type index key
     * @hide
     */
    private String getNativeMethod(String api, String type) {
        // Serves only the pair api "tool" with type NATIVE_TOOL_GET_VERSION_AND_PLATFORM; any
        // other pair, including a missing key passed as null, yields null.
        if (TextUtils.equals(api, NATIVE_TYPE_TOOL) && TextUtils
                .equals(type, NATIVE_TOOL_GET_VERSION_AND_PLATFORM)) {
            return getVersionAndPlatform();
        }
        return null;
    }

    /**
     * 获取版本和平台
     */
    private String getVersionAndPlatform() {
        // Builds a string such as {"versioncode":<app version code>,"platform":"usercenter"}; if
        // building the JSON throws, the error is logged and null is returned.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("versioncode", ApkInfoHelper.getVersionCode(BaseApp.mContext));
            jsonObject.put("platform", "usercenter");
            return jsonObject.toString();
        } catch (JSONException e) {
            UCLogUtil.e(e);
        }
        return null;
    }

    /**
     * 注入Js接口
     */
    private void injectJsMethod() {
        // 1. 注册公共类
        NativeMethodInjectHelper.getInstance().registerClass(JSCommondMethod.class);
        //必须使用动态加载，否则会有低版本会因找不到类，而影响其他对接接口的正常使用
        String[] jsMethodNames = {
                "com.platform.usercenter.support.js.LoanMarketNativeMethod",
                "com.platform.usercenter.support.js.RechargeNativeMethod",
                Data2JSMethod.class.getName()
        };
        // Each class is loaded by name inside its own try, so a name that fails to load only logs
        // an error and the later names are still registered.
        for (String methodName : jsMethodNames) {
            try {
                Class<?> jsMethodClz = Class.forName(methodName);
                NativeMethodInjectHelper.getInstance().registerClass(jsMethodClz);
            } catch (ClassNotFoundException e) {
                UCLogUtil.e(e);
                UCLogUtil.e("JSInterface", e.getMessage());
                // When the exception message names the recharge class, the directly imported
                // RechargeNativeMethod is registered in its place; the empty check comes first
                // because getMessage can return null.
                if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage()
                        .contains("com.platform.usercenter.support.js.RechargeNativeMethod")) {
                    //兼容低版本的RechargeNativeMethod
                    NativeMethodInjectHelper.getInstance().registerClass(RechargeNativeMethod.class);
                }
            }
        }
        //对接的Js接口提供给H5
        NativeMethodInjectHelper.getInstance().collectNativeMethods();
    }

    private void setWebTitle(String title) {
        // Html.fromHtml renders markup rather than showing raw tags, so "<b>Pay</b>" shows as a
        // bold Pay; nothing changes when the view is null or its domain is unavailable.
        if (mWebView != null && mWebView.isAvailableDomain()) {
            UCLogUtil.e("setWebTitle = " + title);
            mWebActivity.setTitle(Html.fromHtml(title));
        }
    }

    /**
     * 调用通用 JS 方法，在后台线程执行
     */
    @JavascriptInterface
    public void callCommonMethod(final String data) {
        UCLogUtil.d("callCommonMethod: enter " + mWebView.isAvailableDomain());
        if (mWebView != null && mWebView.isAvailableDomain()) {
            UCLogUtil.d("callCommonMethod: " + data);
            // The WebView URL has to be read on the view's thread, so the URL check is posted to
            // the view. Only a URL that passes moves the call to a background worker, where a new
            // JsCallJava gets the view, the handler and the raw data.
            mWebView.post(() -> {
                if (QrCodeHandler.getInstance().isSupportedUrl(mWebView.getUrl())) {
                    BackgroundExecutor.getWorkExecutor().execute(() -> {
                        JsCallJava java = JsCallJava.newInstance();
                        java.call(mWebView, mHandler, data);
                    });
                }
            });
        }

    }

    /**
     * js 获取原生接口数据
     *
     * @param param 获取参数
     */
    @JavascriptInterface
    public String callNativeApi(String param) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            try {
                // A malformed param string is logged and yields null; a missing api or type key
                // becomes null and also leads to a null result.
                JSONObject jsonObject = new JSONObject(param);
                final String api = jsonObject.has(NATIVE_KEY_API) ? jsonObject.getString(NATIVE_KEY_API) : null;
                final String type = jsonObject.has(NATIVE_KEY_TYPE) ? jsonObject.getString(NATIVE_KEY_TYPE) : null;
                return getNativeMethod(api, type);
            } catch (JSONException e) {
                UCLogUtil.e(TAG, e);
            }
        }
        return null;
    }

    /**
     * 校验剪贴板文本
     */
    @JavascriptInterface
    public void clipboardText(String addSms) {
        // Hands the text to the password legality check with no domain check; nothing is returned
        // to the page.
        WebTextUtils.checkPswIsLegal(addSms);
    }

    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void closePage() {
        // Skips finishing when the activity is already finishing, so repeated calls from the page
        // do not call finish again.
        if (mWebView != null && mWebView.isAvailableDomain() && mWebActivity != null
                && !mWebActivity.isFinishing()) {
            mWebActivity.finish();
        }
    }

    /**
     * 进行登录账号操作 支持在HTML的按钮的直接操作
     */
    @JavascriptInterface
    public void doStartLogin(String message) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // Any pending login message is removed before a new one is queued 100 ms later, so
            // several quick calls collapse into one request.
            mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
            Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
            mHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * @return 返回当前用户所在国家 CN IN
     */
    @JavascriptInterface
    public String getClientCountry() {
        // Country code of the default locale; it is an empty string when the locale has no
        // country.
        Locale loc = Locale.getDefault();
        return loc.getCountry();
    }

    /**
     * 获取客户端语言
     *
     * @return 语言和语言标志 jp/JP
     */
    @JavascriptInterface
    public String getClientLanguage() {
        return UCDeviceInfoUtil.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
    }

    /**
     * 获取设备相关信息
     *
     * @param key 可选填参数 {@code deviceRegion:设备注册地区,buzRegion:业务地区}
     */
    @JavascriptInterface
    public String getDeviceInfo(String key) {
        // Each known key reads one source: device region, business region, the default locale
        // string (for example zh_CN), the time zone ID (for example Asia/Shanghai) or the language
        // tag. Any other key, including null, returns null.
        if (TextUtils.equals("deviceRegion", key)) {
            return UCDeviceInfoUtil.getCurRegion();
        } else if (TextUtils.equals("buzRegion", key)) {
            return ServiceManager.getInstance().getBuzRegion();
        } else if (TextUtils.equals("locale", key)) {
            return Locale.getDefault().toString();
        } else if (TextUtils.equals("timeZone", key)) {
            return Calendar.getInstance().getTimeZone().getID();
        } else if (TextUtils.equals("language", key)) {
            return UCDeviceInfoUtil.getLanguageTag();
        } else {
            return null;
        }
    }

    /**
     * 获取设备的IMEI
     */
    @JavascriptInterface
    public String getImei() {
        // This needs both the view's domain check and QrCodeHandler on the current URL.
        if (mWebView != null && mWebView.isAvailableDomain()
                && QrCodeHandler.getInstance().isSupportedUrl(WebUtils.getUrlOnUiThread(mWebView))) {
            // Reads the IMEI only while the cache is empty, so a null or empty result is read
            // again on the next call.
            if (TextUtils.isEmpty(mImei)) {
                mImei = UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext);
            }
            return mImei;
        }
        return null;
    }

    /**
     * 获取即时版本 {@link IVipJsProvider#instantVerson()}
     */
    @JavascriptInterface
    public String getInstantPlatformVersion() {
        if (mWebView != null && mWebView.isAvailableDomain()) {

            // Looks up the provider by route path. With no provider registered, navigation returns
            // null and the page gets an empty string, while a failed domain check gives null.
            Postcard postcard = ARouter.getInstance().build("/diff_account/jsProvider");
            Object navigation = postcard.navigation();
            // Reports the route lookup to the tracker injector before the provider is used.
            ARouterProviderInjector.injectNavigationInvoke(
                    postcard, "Account", "Diff_Webview", "JSNewInterface", false);
            if (navigation != null) {
                String result = ((IVipJsProvider) navigation).instantVerson();
                ARouterProviderInjector.injectApiInvoke(
                        result, "Account", "Diff_Webview", "JSNewInterface",
                        "IVipJsProvider", "instantVerson", false);
                return result;
            } else {
                return "";
            }
        }
        return null;
    }

    /**
     * 获取登录账户的信息
     */
    @JavascriptInterface
    public String getLoginInfo() {
        if (mWebView != null && mWebView.isAvailableDomain()
                && QrCodeHandler.getInstance().isSupportedUrl(WebUtils.getUrlOnUiThread(mWebView))) {
            // A stored account with a non-empty auth token gets its token formatted into login
            // parameters. Otherwise the same formatter gets null, so a logged-out user still gets
            // a formatted answer.
            AccountEntity entity = AccountAgent.getAccountEntity(BaseApp.mContext, "");
            if (entity != null && !TextUtils.isEmpty(entity.authToken)) {
                return WebTextUtils.getWebNeedLoginParam(entity.authToken);
            }
            return WebTextUtils.getWebNeedLoginParam(null);
        }
        return null;
    }

    /**
     * 获取网络状态
     */
    @JavascriptInterface
    public String getNetworkType() {
        return WebUtils.getNetworkState(mWebActivity);
    }

    /**
     * 来源类型：0 表示从推送进入，1 表示其他
     */
    @JavascriptInterface
    public int getSourceType() {
        // Maps the push flag to the page's source code: true gives 0 and false gives 1.
        return !mIsFromPush ? 1 : 0;
    }

    /**
     * 获取TOKEN
     *
     * @return token字符串, 通过 AccountAgent.getToken() 获取
     */
    @JavascriptInterface
    @Deprecated
    public String getToken() {
        if (mWebView != null && mWebView.isAvailableDomain()
                && QrCodeHandler.getInstance().isSupportedUrl(WebUtils.getUrlOnUiThread(mWebView))) {
            return AccountAgent.getToken(BaseApp.mContext, "");
        }
        return null;
    }

    /**
     * 检测是否有网络连接，有WIFI和3g
     *
     * @return 网络是否连接
     */
    @JavascriptInterface
    public boolean hasConnectNet() {
        return NetInfoHelper.isConnectNet(mWebActivity);
    }

    /**
     * [JS同步接口]定位权限检查，未授予时返回 TRUE
     */
    @JavascriptInterface
    public String isCreditMarketLocatePermissionGranted() {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            int permissionStatus = ContextCompat.checkSelfPermission(mWebView.getContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            // deny is true unless coarse location is granted, so a granted permission returns
            // "FALSE" and a missing one "TRUE".
            boolean deny = !(permissionStatus == PackageManager.PERMISSION_GRANTED);
            UCLogUtil.i("isCreditMarketLocatePermissionGranted = " + deny);
            return deny ? "TRUE" : "FALSE";
        }
        return null;
    }

    /**
     * 判读apk 是否安装
     *
     * @param pkgName 安装包的包名
     * @return 返回 TRUE 代表安装，FALSE 代表未安装
     */
    @JavascriptInterface
    public String isInstalled(String pkgName) {

        UCLogUtil.e("is installed -> " + pkgName);
        // A failed domain check gives "FALSE", the same answer as a package that is not installed.
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return "FALSE";
        }
        if (ApkInfoHelper.appExistByPkgName(BaseApp.mContext, pkgName)) {
            return "TRUE";
        }
        return "FALSE";
    }

    /**
     * 判断是否登录
     *
     * @return 是否登录 return true false;
     */
    @JavascriptInterface
    @Deprecated
    public String isLogin() {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // The token comes from getToken, which also checks the URL through QrCodeHandler.
            // If that check fails, the answer is "false" even when a user is logged in.
            if (!TextUtils.isEmpty(getToken())) {
                return "true";
            } else {
                return "false";
            }
        }
        return null;
    }

    /**
     * 跳转客服
     *
     * @param contactUs 联系我们 点击联系客服，直接打开客服的入口
     */
    @JavascriptInterface
    public void jump2Kefu(String contactUs) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            CommonJumpHelper.jump2Kefu(mWebActivity, contactUs);
        }
    }

    /**
     * 网络不良的时候跳去网络设置界面
     */
    @JavascriptInterface
    public void jump2NetSettings() {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            CommonJumpHelper.jumpToNetworkSetting(mWebActivity);
        }
    }

    /**
     * Toast显示消息
     *
     * @param msg 需要显示的消息
     */
    @JavascriptInterface
    public void makeToast(String msg) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            CustomToast.showToast(mWebActivity, msg);
        }
    }

    /**
     * 打开 oaps 链接
     */
    @JavascriptInterface
    @Deprecated
    public void openActivity(String pkgName) {
        // Empty input and a failed domain check both return before any parsing or launching.
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        if (mWebView == null || !mWebView.isAvailableDomain()) {
            return;
        }

        if (pkgName.startsWith("oaps://theme")) {
            try {
                Intent intent = Intent.parseUri(pkgName, Intent.URI_INTENT_SCHEME);
                // Clearing component and selector leaves the intent to be resolved only by its
                // action, data and categories, not by an explicit target written in the URI.
                intent.setComponent(null);
                intent.setSelector(null);
                // Launches only when some activity resolves the intent; parse and launch errors
                // are logged and swallowed.
                if (intent.resolveActivity(BaseApp.mContext.getPackageManager()) != null) {
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK, so the flag is added for the application context.
                    if (!(BaseApp.mContext instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    IPCInjector.injectStartActivity(BaseApp.mContext, intent, "Account", "Diff_Webview",
                            "JSNewInterface", "startActivity", false);
                }
            } catch (Exception e) {
                UCLogUtil.e(e);
            }
            return;
        }

        Postcard postcard = ARouter.getInstance().build("/diff_account/jsProvider");
        Object navigation = postcard.navigation();
        ARouterProviderInjector.injectNavigationInvoke(
                postcard, "Account", "Diff_Webview", "JSNewInterface", false);
        // With no registered provider the value is dropped without any error.
        if (navigation != null) {
            ((IVipJsProvider) navigation).startOaps(pkgName);
            ARouterProviderInjector.injectApiInvoke(
                    null, "Account", "Diff_Webview", "JSNewInterface",
                    "IVipJsProvider", "startOaps", false);
        }
    }

    /**
     * 打开一个新的页面
     */
    @JavascriptInterface
    public void openWebView(String title, String url, String type) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // The intent names only an action, so the system picks the target by intent filter;
            // the URL and title travel as extras.
            Intent subWebIntent = new Intent();
            subWebIntent.setAction("com.veldatia.action.activity.FROM_PUSH");
            subWebIntent.putExtra("extra_url", url);
            subWebIntent.putExtra("extra_page_title", title);
            IPCInjector.injectStartActivity(mWebActivity, subWebIntent, "Account", "Diff_Webview",
                    "JSNewInterface", "startActivity", false);
        }
    }

    /**
     * 请求登录（无参数）
     */
    @JavascriptInterface
    public void reqLogin() {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // Queues a login request the same way as doStartLogin: at most one pending message,
            // sent after 100 ms.
            mHandler.removeMessages(MSG_WHAT_REQ_LOGIN);
            Message msg = mHandler.obtainMessage(MSG_WHAT_REQ_LOGIN);
            mHandler.sendMessageDelayed(msg, 100);
        }
    }

    /**
     * 设置客户端标题
     */
    @JavascriptInterface
    public void setClientTitle(final String clientTitle) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // Bridge calls arrive off the main thread, so the title change is posted to the UI
            // thread; setWebTitle checks the domain again when it runs there.
            mWebActivity.runOnUiThread(() -> {
                UCLogUtil.e("setClientTitle = " + clientTitle);
                setWebTitle(clientTitle);
            });
        }
    }

    /**
     * 统计点击事件
     *
     * @param singleId 页面来源统计id
     * @param sourceId 页面来源统计Id
     */
    @JavascriptInterface
    public void statisticsClickEvent(String singleId, String sourceId) {
        if (mWebView != null && mWebView.isAvailableDomain()) {
            // Empty ids are left out of the map, but the package name is always added; click
            // events use a fixed event id.
            HashMap<String, String> data = Maps.newHashMap();
            if (!TextUtils.isEmpty(singleId)) {
                data.put("singleId", singleId);
            }
            if (!TextUtils.isEmpty(sourceId)) {
                data.put("sourceId", sourceId);
            }
            data.put("reqpkg", AppInfoUtil.getPackageName());
            try {
                // Catching Throwable means any failure in the statistics call, Errors included, is
                // logged and never reaches the page's call.
                NearMeStatistics.onKVEvent(mWebView.getContext(), "80002", data);
            } catch (Throwable throwable) {
                UCLogUtil.e(TAG, "NearMeStatistics is error");
            }

        }
    }

    /**
     * 统计页面访问情况
     *
     * @param eventId  统计事件id
     * @param singleId 页面来源统计id
     * @param sourceId 页面来源统计Id
     * @param extra    其他参数
     */
    @JavascriptInterface
    public void statisticsWebEvent(String eventId, String singleId, String sourceId,
                                   String extra) {

        // An empty event id skips the report, because the id is the event key sent to statistics.
        if (mWebView != null && mWebView.isAvailableDomain() && !TextUtils.isEmpty(eventId)) {
            HashMap<String, String> data = Maps.newHashMap();
            if (!TextUtils.isEmpty(singleId)) {
                data.put("singleId", singleId);
            }
            if (!TextUtils.isEmpty(sourceId)) {
                data.put("sourceId", sourceId);
            }
            if (!TextUtils.isEmpty(extra)) {
                data.put("extra", extra);
            }
            data.put("reqpkg", AppInfoUtil.getPackageName());
            try {
                NearMeStatistics.onKVEvent(mWebView.getContext(), eventId, data);
            } catch (Throwable throwable) {
                UCLogUtil.e(TAG, "NearMeStatistics is error");
            }
        }
    }
}
