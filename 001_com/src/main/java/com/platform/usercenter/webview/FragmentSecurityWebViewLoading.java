/*
 * Hosts a WebView page for account security steps such as binding a mobile number, changing a
 * password and system verification, and passes the page's results to the host activity. Page
 * script reaches native code through two routes: the JSInteface methods, and the
 * JSVerifySystemMethod bridge class registered in initData. Most JSInteface methods first check
 * the WebView's current domain, then post their work to mHandler. Results reach the activity
 * through IActivitySecurityWebLoadingCallback, which initView captures, or through
 * IVerificationResultCallback and IUpdateActionBar when the activity implements them. EventBus
 * title and finish events are matched to this fragment by the WebView's hash code; registration
 * starts in onCreateView and ends in onDestroyView.
 */
package com.platform.usercenter.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.calrario.usercenter.webview.R;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.account.base.data.Country;
import com.platform.usercenter.webview.jsbridge.JSBridgeInterface;
import com.platform.usercenter.webview.jsbridge.JsWebChromeClient;
import jsprompt.JsPromptHandler;
import com.platform.usercenter.webview.jsbridge.JsCallback;
import com.platform.usercenter.webview.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.newcommon.IUpdateActionBar;
import com.platform.usercenter.newcommon.IVerificationResultCallback;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.observer.SelectCountryH5Observer;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.eventbus.JSClientTitleEvent;
import com.platform.account.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.eventbus.JSGetTokenEvent;
import com.platform.usercenter.support.js.Data2JSMethod;
import com.platform.usercenter.support.js.JSCommondMethod;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.ARouterProviderInjector;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.tracker.inject.IPCInjector;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebView loading itself is handled by FragmentWebLoadingBase. The static fields below are shared
 * by every instance and by the static bridge class.
 */
@IgnoreTrace
public class FragmentSecurityWebViewLoading extends FragmentWebLoadingBase {

    public static final String TAG = "FragmentSecurityWebViewLoading";

    /**
     * Info code sent with a failed verification result when a finish event does not match this
     * fragment, needs no result, or has a result that cannot be parsed.
     */
    public final static String VERIFY_RESULT_CODE_CANCEL = "VERIFY_RESULT_CODE_CANCEL";
    /**
     * 警告 细节 展示信息
     */
    public static final String KEY_JS_SHOW_INFO = "key_js_show_info";

    /**
     * Header JSON built once by getHeaderJson. Because the field is static, later fragment
     * instances reuse it instead of asking the provider again.
     */
    private static String sHeaderJson;
    /**
     * Detail text from the KEY_JS_SHOW_INFO argument, set in initData. It is static so the static
     * JSVerifySystemMethod bridge can read it without a fragment reference; each new instance
     * overwrites it.
     */
    private static String mShowInfo;
    /**
     * The script calls the page's validate() only if the page defines it, so pages without that
     * function are left unchanged.
     */
    private static final String KEY_JS_VALIDATE_PRESS = "javascript:if(window.validate){validate()}";
    /**
     * Holds the host activity after the cast in initView. When it stays null, initView finishes
     * early, and the JS callbacks below that use it expect it to be set.
     */
    private IActivitySecurityWebLoadingCallback mActivityCallback;
    /**
     * Returned to page script by getBoundMobile for accepted domains.
     */
    private String mBoundMobile;
    private JSClientTitleEvent mEvent;

    /**
     * Posted with a 100 ms delay after a password change or token timeout. Callers remove it
     * before posting it again, so repeated calls within the delay produce a single onSetResult.
     */
    private final Runnable mCheckTokenTask = new Runnable() {
        @Override
        public void run() {
            mActivityCallback.onSetResult();
        }
    };

    /**
     * Created once in onCreate and tied to the fragment lifecycle; handleFragmentMessage uses it
     * for messages 946 and 947.
     */
    private SelectCountryH5Observer mCountryObserver;

    public static FragmentSecurityWebViewLoading newInstance() {
        return new FragmentSecurityWebViewLoading();
    }

    private static void setHeaderJson(String headerJson) {
        FragmentSecurityWebViewLoading.sHeaderJson = headerJson;
    }

    private static void setShowInfo(String showInfo) {
        FragmentSecurityWebViewLoading.mShowInfo = showInfo;
    }


    /**
     * Wired to the next item of the action bar, so tapping it runs the page's validate() when
     * present.
     */
    private void startValidate() {
        runJSMethod(KEY_JS_VALIDATE_PRESS);
    }


    /**
     * With no network, a toast is shown and the URL skips both the back-press setup and the base
     * handling.
     */
    @Override
    protected void customShouldOverrideUrlLoading(WebView webView, String url) {

        if (NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            initInterruptBackPress(url);
            super.customShouldOverrideUrlLoading(webView, url);
        } else {
            CustomToast.showToast(getActivity(), R.string.ac_network_status_tips_no_connect);
        }
    }

    /**
     * Legacy JS interface. Most methods return null or do nothing when the WebView is missing or
     * its current domain is not accepted; isClientNetConnect returns true in that case.
     */
    @Deprecated
    @IgnoreTrace
    public final class JSInteface {
        /**
         * Commands matched case-insensitively in switchCMD. Bind and rebind mobile success both
         * trigger onBindMobileSuccess.
         */
        private static final String CMD_BIND_MOBILE_SUCCESS = "CMD_BIND_MOBILE_SUCCESS";
        private static final String CMD_BIND_EMAIL_SUCCESS = "CMD_BIND_EMAIL_SUCCESS";
        private static final String CMD_REBIND_MOBILE_SUCCESS = "CMD_REBIND_MOBILE_SUCCESS";

        /**
         * mCountry and mLanguage come from the base class. These two getters skip the domain
         * check.
         */
        @JavascriptInterface
        public String getClientCountry() {
            return mCountry;
        }

        @JavascriptInterface
        public String getClientLanguage() {
            return mLanguage;
        }

        /**
         * Returns true when the domain check fails, so such a page is never told it is offline;
         * otherwise it reports the real connection state.
         */
        @JavascriptInterface
        public boolean isClientNetConnect() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return true;
            }
            return NetInfoHelper.isConnectNet(BaseApp.mContext);
        }

        /**
         * Not posted to mHandler, so the activity callback runs directly on the thread that
         * invoked the bridge method.
         */
        @JavascriptInterface
        public void jump2NetSettings() {
            mActivityCallback.onJumpToNetworkSetting();
        }

        @JavascriptInterface
        public String getBoundMobile() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            return mBoundMobile;
        }

        @JavascriptInterface
        public String getDetailShowInfo() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            return mShowInfo;
        }

        /**
         * Reads the token synchronously through AccountAgent, passing an empty string as the
         * second argument.
         */
        @JavascriptInterface
        @Deprecated
        public String getToken() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            UCLogUtil.e("getToken ");
            return AccountAgent.getToken(getActivity(), "");
        }

        @JavascriptInterface
        public String getHeaderJson() {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return null;
            }
            // Builds the header only while the cache is empty. Every entry of the map from the
            // /diff_account/jsProvider route is copied into a JSON object. For example, the map
            // {a=1} caches {"a":"1"}, and a null or empty map caches "{}".
            if (TextUtils.isEmpty(FragmentSecurityWebViewLoading.sHeaderJson)) {
                try {
                    JSONObject jo = new JSONObject();
                    Postcard postcard = ARouter.getInstance().build("/diff_account/jsProvider");
                    Object provider = postcard.navigation();
                    // Reports the route lookup to the tracker injector, together with this
                    // caller's module and class labels.
                    ARouterProviderInjector.injectNavigationInvoke(postcard, "Account", "Diff_Webview",
                            "FragmentSecurityWebViewLoading$JSInteface", false);
                    IVipJsProvider vipJsProvider = (IVipJsProvider) provider;
                    Map<String, String> urlHeaderMap = null;
                    if (vipJsProvider != null) {
                        urlHeaderMap = vipJsProvider.buildHtml5Header();
                        ARouterProviderInjector.injectApiInvoke(urlHeaderMap, "Account", "Diff_Webview",
                                "FragmentSecurityWebViewLoading$JSInteface", "IVipJsProvider", "buildHtml5Header",
                                false);
                    }
                    if (urlHeaderMap != null && urlHeaderMap.size() > 0) {
                        for (String key : urlHeaderMap.keySet()) {
                            jo.put(key, urlHeaderMap.get(key));
                        }
                    }
                    // The cache is written only on success. After a JSONException the field stays
                    // empty, so the next call builds the header again.
                    setHeaderJson(jo.toString());
                } catch (JSONException e) {
                    UCLogUtil.e(e);
                }
            }
            return FragmentSecurityWebViewLoading.sHeaderJson;
        }

        @JavascriptInterface
        public void setClientTitle(final String title) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // Deferred to mHandler rather than run on the bridge thread. isAdded is checked when
            // the runnable runs, because the fragment may detach first; Html.fromHtml renders any
            // markup in the title.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (FragmentSecurityWebViewLoading.this.isAdded()) {
                        UCLogUtil.e("setClientTitle = " + title);
                        getActivity().setTitle(Html.fromHtml(title));
                    }
                }
            });
        }

        @JavascriptInterface
        public void setVerificationClientTitle(final String title, final boolean isNeedBackIcon, final String backText
                , final String nextText) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // 标题栏元素变化
            MenuItem.OnMenuItemClickListener nextItemListener = new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    startValidate();
                    return true;
                }
            };
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UCLogUtil.e("setClientTitle = " + title);
                    if (isAdded()) {
                        if (getActivity() instanceof IUpdateActionBar) {
                            IUpdateActionBar activity = (IUpdateActionBar) getActivity();
                            if (activity != null) {
                                // Passes the page's title, back-icon flag, back text and next text
                                // unchanged to the activity.
                                activity.updateActionBar(title, isNeedBackIcon, backText, nextText, nextItemListener);
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void setVerifyBtnEnabled(final boolean enabled) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (isAdded()) {
                        // The activity may not implement the interface; in that case only the log
                        // line runs.
                        IVerificationResultCallback activity = getActivity() instanceof IVerificationResultCallback ? (IVerificationResultCallback) getActivity() : null;
                        if (activity != null) {
                            activity.setVerifyBtnEnabled(enabled);
                        }
                        UCLogUtil.e(enabled ? "true" : "false");
                    }
                }
            });
        }

        @JavascriptInterface
        public void onStartSmsCode(int codeLength, String codeInputJSCall) {
            UCLogUtil.e("js call onStartSmsCode codeLength = " + codeLength + ",codeInputJSCall = " + codeInputJSCall);
            if (codeLength > 0 && isJSMethod(codeInputJSCall)) {
                codeInputJSCall.contains("@ParamStr");
            }
        }

        @JavascriptInterface
        public void showToast(final String msg) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            if (!TextUtils.isEmpty(msg)) {
                CustomToast.showToast(BaseApp.mContext, msg);
            }
        }

        @JavascriptInterface
        public void onBindInfoChange(final String webCmd, final String toastMsg, final String sucurityBindInfo) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            UCLogUtil.e("js log onBindInfoChange cmd = " + webCmd + " , toast = " + toastMsg + " , sucurityBindInfo = " + sucurityBindInfo);
            // switchCMD checks the domain again because the page may navigate before the posted
            // runnable runs.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switchCMD(webCmd, sucurityBindInfo);
                    showToast(toastMsg);
                }
            });
        }

        private void switchCMD(String webCmd, String sucurityBindInfo) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }

            // The mobile success callback runs first, before the activity is told the bind info
            // changed or the flow is cancelled.
            if (CMD_BIND_MOBILE_SUCCESS.equalsIgnoreCase(webCmd) || CMD_REBIND_MOBILE_SUCCESS.equalsIgnoreCase(webCmd)) {
                mActivityCallback.onBindMobileSuccess(sucurityBindInfo);
            }
            //判断activity不为null且去实现了接口
            if (isAdded() && getActivity() instanceof IVerificationResultCallback) {
                IVerificationResultCallback activity = (IVerificationResultCallback) getActivity();
                if (activity != null) {
                    activity.onBindInfoChange();
                }
            } else {
                onFinish();
            }
        }

        @JavascriptInterface
        public void printLog(String msg) {
            UCLogUtil.e("js callback printLog = " + msg);
        }

        @JavascriptInterface
        public void onPasswordChange(final String msg) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            UCLogUtil.e("js log onPasswordChange = " + msg);
            // The toast is posted separately, so it appears without waiting for the 100 ms delayed
            // task.
            mHandler.removeCallbacks(mCheckTokenTask);
            mHandler.postDelayed(mCheckTokenTask, 100);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showToast(msg);
                }
            });
        }

        @JavascriptInterface
        public void onTokenTimeout(String msg) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            // Schedules the same delayed onSetResult as onPasswordChange. It also sends an
            // implementing activity a failed result with the info VERIFICATION_TOKEN_EXPIRED.
            mHandler.removeCallbacks(mCheckTokenTask);
            mHandler.postDelayed(mCheckTokenTask, 100);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (getActivity() instanceof IVerificationResultCallback) {
                            IVerificationResultCallback activity = (IVerificationResultCallback) getActivity();
                            if (activity != null) {
                                activity.onVerificationResult(false, "", "VERIFICATION_TOKEN_EXPIRED");
                            }
                        }
                    }
                }
            });
        }

        @JavascriptInterface
        public void onFinish() {
            // Delegates to the one-argument form with a null toast, which showToast skips.
            onFinish(null);
        }

        @JavascriptInterface
        public void onFinish(String toast) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UCLogUtil.e("onFinish ");
                    // The cancel is reported to the host before the optional toast is shown.
                    mActivityCallback.onSendBindCancelResult();
                    showToast(toast);
                }
            });
        }

        /**
         * 打开外部浏览器链接
         */
        @JavascriptInterface
        public void onOpenBrowser(final String url) {
            // An empty url is rejected even before the domain check.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Any exception from parsing the URI or launching the intent is logged instead
                    // of reaching the handler thread.
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // Starts the ACTION_VIEW intent through IPCInjector, passing this fragment
                        // and the caller labels.
                        IPCInjector.injectStartActivity(FragmentSecurityWebViewLoading.this, intent, "Account", "Diff_Webview", "FragmentSecurityWebViewLoading$JSInteface$1", "startActivity", false);
                    } catch (Exception e) {
                        UCLogUtil.e(e);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onVerificationResult(final String verifyTicket, final String info) {
            if (mWebView == null || !mWebView.isAvailableDomain()) {
                return;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded() && getActivity() instanceof IVerificationResultCallback) {
                        IVerificationResultCallback activity = (IVerificationResultCallback) getActivity();
                        if (activity != null) {
                            // Success depends only on a non-empty ticket. For example, ("", "msg")
                            // reports false, while ("T1", "") reports true.
                            activity.onVerificationResult(!TextUtils.isEmpty(verifyTicket), verifyTicket, info);
                        }
                    } else {
                        // Without an implementing activity, the result is treated as a cancel.
                        onFinish();
                    }
                }
            });

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Implementing activities draw the bar from mTitle with a back icon, empty button texts
        // and no next listener; the base menu is used only otherwise.
        if (isAdded() && getActivity() instanceof IUpdateActionBar) {
            IUpdateActionBar activity = (IUpdateActionBar) getActivity();
            if (activity != null) {
                activity.updateActionBar(mTitle
                        , true
                        , ""
                        , ""
                        , null);
            }
        } else {
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, otherwise this throws. The bridge method classes
        // are registered with NativeMethodInjectHelper before super.initData() runs.
        setShowInfo(getArguments().getString(KEY_JS_SHOW_INFO));
        // collectNativeMethods gathers the methods of the three registered classes,
        // JSVerifySystemMethod among them, so page script can call them.
        NativeMethodInjectHelper.getInstance()
                .registerClass(JSCommondMethod.class)
                .registerClass(Data2JSMethod.class)
                .registerClass(JSVerifySystemMethod.class)
                .collectNativeMethods();
        super.initData();
    }

    @Override
    protected void handleFragmentMessage(Message msg) {
        super.handleFragmentMessage(msg);
        // For 946, country selection opens from the context, and EXTRA_OPEN_IN_MODAL swaps the
        // activity transition. For 947, an empty jsArea falls back to the device region with
        // sIsExp as the flag, and a given area forces the flag to true. For example, area "" with
        // sIsExp false gives selectCountry(false, current region).
        switch (msg.what) {
            case 946: {
                boolean isBind = msg.getData().getBoolean("EXTRA_OPEN_IN_MODAL");
                mCountryObserver.selectCountry(requireContext());
                if (isBind) {
                    getActivity().overridePendingTransition(R.anim.coui_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
                }
                break;
            }
            case 947: {
                String area = msg.getData().getString("jsArea");
                mCountryObserver.selectCountry(UCRuntimeEnvironment.sIsExp || !TextUtils.isEmpty(area),
                        TextUtils.isEmpty(area) ? UCDeviceInfoUtil.getCurRegion() : area);
                break;
            }
        }
    }

    /**
     * Bridge methods here are static and receive the WebView, parameters, callback and handler
     * from the bridge.
     */
    public static class JSVerifySystemMethod {
        @JSBridgeInterface
        public static void getDetailShowInfo(WebView mWebView, JSONObject jsonParams, JsCallback jsCallback, Handler mHandler) {
            // Answers with success and {"param": mShowInfo}. A null mShowInfo leaves the key out,
            // because org.json's put removes a key for a null value, so the reply is {}. Only a
            // JSONException leads to the failure callback.
            try {
                JSONObject result = new JSONObject();
                result.put("param", mShowInfo);
                JsCallback.invokeCallback(jsCallback, true, result, null);
                return;
            } catch (JSONException e) {
                UCLogUtil.e(e);
            }
            JsCallback.invokeCallback(jsCallback, false, null, null);
        }
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The cast expects the activity to implement IActivitySecurityWebLoadingCallback. A
        // detached fragment leaves the field null, which sends the flow to onFinish and skips the
        // WebView setup.
        if (isAdded()) {
            mActivityCallback = (IActivitySecurityWebLoadingCallback) getActivity();
        }
        if (mActivityCallback == null) {
            onFinish();
            return;
        }
        WebSettings webSettings = mWebSettings;
        if (null != webSettings) {
            // LOAD_NO_CACHE makes each load fetch from the network instead of the WebView cache.
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (null != mWebView) {
            mWebView.setWebChromeClient(new JsWebChromeClient() {
                @Override
                public boolean onJsPrompt(WebView webView, String url, String msg, String defaultValue, JsPromptResult result) {
                    // Every prompt is confirmed at once and consumed by returning true. The
                    // message goes to JsPromptHandler only when the current URL passes
                    // QrCodeHandler.isSupportedUrl; prompts from other pages are only logged.
                    result.confirm();
                    UCLogUtil.d(msg);
                    if (mWebView != null && QrCodeHandler.getInstance().isSupportedUrl(mWebView.getUrl())) {
                        final String temp = msg;
                        JsPromptHandler jsPromptHandler = new JsPromptHandler();
                        jsPromptHandler.parseMessage(temp);
                        jsPromptHandler.handle(webView, mHandler);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 950's result is rebroadcast locally as RECEIVE_DEFAULT_COUNTRY. RESULT_OK adds
        // the Country; any other result adds RESULT_CANCELED. If the data or the country is null,
        // the exception is caught and the broadcast is sent without a country.
        if (requestCode == 950) {
            Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
            if (resultCode == Activity.RESULT_OK) {
                try {
                    Country country = data.getParcelableExtra("EXTRA_SELECT_COUNTRYCODE");
                    UCLogUtil.d("country = " + country.toString());
                    intent.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
                } catch (Exception e) {
                    UCLogUtil.e(TAG, e);
                }
            } else {
                intent.putExtra("RESULT_CANCELED", true);
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The tracker hook runs before super.onCreate, as in the other lifecycle overrides.
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Webview", "FragmentSecurityWebViewLoading", getArguments());
        super.onCreate(savedInstanceState);
        // The observer is built only once per instance. Its callback sends the chosen country
        // through the same local broadcast that onActivityResult uses.
        if (mCountryObserver == null) {
            mCountryObserver = new SelectCountryH5Observer(requireActivity(), this, new Callback<Country>() {
                @Override
                public void callback(Country country) {
                    Intent intent = new Intent("RECEIVE_DEFAULT_COUNTRY");
                    intent.putExtra("RECEIVE_DEFAULT_COUNTRY", country);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            });
            getLifecycle().addObserver(mCountryObserver);
        }

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        // Guarded because onCreateView can run again on the same instance after onDestroyView, and
        // EventBus throws when an object registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onDestroyView();
        // Unregistered together with the view, which matches the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJSGetTokenEvent(JSGetTokenEvent event) {
        // Each token request event is answered with a failure callback and no token.
        if (event != null) {
            JsCallback.invokeCallback(event.callBack, false, null, null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetClientTitleEvent(JSClientTitleEvent event) {
        // The hash-code check keeps events from other WebViews from changing this activity's
        // action bar.
        if (event != null && event.subscribeHash == getWebView().hashCode()) {
            mEvent = event;
            // 标题栏元素变化
            MenuItem.OnMenuItemClickListener nextItemListener = new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    startValidate();
                    return true;
                }
            };
            if (isAdded()) {
                //判断activity不为null且去实现了接口
                if (getActivity() instanceof IUpdateActionBar) {
                    IUpdateActionBar activity = (IUpdateActionBar) getActivity();
                    activity.updateActionBar(event.title, event.isNeedBackIcon, event.backText, event.nextText, nextItemListener);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVerificationResult(JSFinishEvent event) {
        // When the event is null, belongs to another WebView, or the fragment is not added, an
        // implementing activity still receives a cancel with VERIFY_RESULT_CODE_CANCEL.
        IVerificationResultCallback activity = getActivity() instanceof IVerificationResultCallback ? (IVerificationResultCallback) getActivity() : null;
        if (event != null && event.subscribeHash == getWebView().hashCode() && (isAdded() && (getActivity() instanceof IVerificationResultCallback)) && (activity != null)) {
            onVerificationResultInner(event, activity);
        } else {
            if (activity != null) {
                activity.onVerificationResult(false, null, VERIFY_RESULT_CODE_CANCEL);
            }
        }
    }

    public void onVerificationResultInner(JSFinishEvent event, IVerificationResultCallback activity) {
        // Only a successful verifySystem operation is parsed. Its operateResult JSON supplies
        // ticketNo and message. For example, {"ticketNo":"T9","message":"ok"} reports (true, "T9",
        // "ok"), and a parse failure reports a cancel.
        if (event.needResult) {
            JSFinishEvent.JSFinishOperate operate = event.operate;
            if (operate != null) {
                boolean operateSuccess = operate.operateSuccess;
                if (operateSuccess && "verifySystem".equals(operate.operateType)) {
                    try {
                        JSONObject result = new JSONObject(operate.operateResult);
                        String verifyTicket = JsonUtil.getjsonString(result, "ticketNo");
                        String info = JsonUtil.getjsonString(result, "message");
                        activity.onVerificationResult(!TextUtils.isEmpty(verifyTicket), verifyTicket, info);
                    } catch (JSONException e) {
                        activity.onVerificationResult(false, null, VERIFY_RESULT_CODE_CANCEL);
                        UCLogUtil.e(e);
                    }
                }
            }
        } else {
            // An event that needs no result is reported as a cancel.
            activity.onVerificationResult(false, null, VERIFY_RESULT_CODE_CANCEL);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Each lifecycle override reports to FragmentInjector with fixed module and class labels
        // before calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onPause();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onResume();
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onStart();
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The tracker is told before super.onViewCreated, so it records the event even if the base
        // code throws.
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Webview", "FragmentSecurityWebViewLoading");
        super.onViewCreated(view, savedInstanceState);
    }
}
