/*
 * Hosts a single web page inside a fragment, switching between a WebView container and a
 * NetStatusErrorView that shows loading and error states. onCreateView builds the WebView and its
 * settings first, then loadInitialUrl either finishes the host activity, shows the offline error,
 * or loads the home URL with a timeout. The shared webViewClient keeps only the home URL in this
 * WebView and sends every other link to UcLoadingWebActivity. Page start hides the container, and
 * page finish reveals it 50 ms later through the handler. Errors and timeouts hide it again behind
 * a numbered error view type. onDestroy tears the WebView down and cancels pending requests and
 * messages.
 */
package com.platform.usercenter.vip.ui.vip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.config.AppConfig;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.net.request.NetworkConfigurator;
import com.platform.usercenter.support.network.UrlBuilder;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.IFragmentBackHandler;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.support.webview.QrCodeHandler;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.sdk.teenage.auth.utils.DayNightThemeUtils;
import com.platform.usercenter.webview.jsbridge.JsCallJava;
import com.platform.usercenter.webview.jsbridge.JsWebChromeClient;

import java.util.Locale;

public class VipHeyTapFragment extends Fragment implements IFragmentBackHandler {

    private static final String TAG = "VipHeyTapFragment";

    public static String INIT_URL_KEY = "web_view_init_url";
    public static String DEFAULT_TITLE_KEY = "web_view_default_title";
    protected TimeoutCheckWebView webView;
    protected NetStatusErrorView errorView;
    protected String country;
    protected String locale;
    protected String title;
    private LinearLayout webContainer;
    /**
     * Set from the interruptbackkey query parameter of the initial or in-page URL; while true,
     * onBackPressed consumes the back key.
     */
    private boolean interruptBackKey = false;
    /**
     * Time of the last runJavascript call that passed the 200 ms throttle, in milliseconds.
     */
    private long lastLoadTime;
    /**
     * Pending file-chooser callback from the page, held until onActivityResult delivers the result
     * for request code 10000.
     */
    private ValueCallback<Uri[]> fileChooserCallback;

    public VipHeyTapFragment() {
    }

    /**
     * Messages are forwarded to handleMessage2, which is empty here. The same handler runs the
     * delayed page reveal, and onDestroy clears it.
     */
    protected WeakHandler<VipHeyTapFragment> handler = WeakHandlerHelper.getWeakHandler(this,
            new WeakHandlerHelper.IHandler<VipHeyTapFragment>() {

                @Override
                public void handleMessage(Message msg, VipHeyTapFragment ft) {
                    ft.handleMessage2(msg);
                }
            });

    /**
     * Shared by initViews and loadUrl, so timeouts raised through loadUrlWithTimeout come back to
     * showError with the page's error code.
     */
    protected TimeoutCheckWebView.TimeoutWebViewClient webViewClient = new TimeoutCheckWebView.TimeoutWebViewClient() {
        // Used only to log how long each page took between start and finish.
        long lastStartTime;

        @Override
        protected void onTimeout(int errorCode, String failingUrl) {
            VipHeyTapFragment.this.showError(errorCode, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            UCLogUtil.i(TAG, "shouldOverrideUrlLoading url is :" + url);
            // intent: URLs are swallowed; returning true stops the WebView from navigating, and no
            // activity is launched.
            if (!TextUtils.isEmpty(url) && url.startsWith("intent:#")) {
                UCLogUtil.i(TAG, "start other activity");
                return true;
            }
            // Any non-empty URL that differs from the home URL, compared case-insensitively, opens
            // in a separate activity. Only the home URL, or an empty one, stays in this WebView.
            if (!TextUtils.isEmpty(url) && !url.equalsIgnoreCase(UrlBuilder.getHomeUrl())) {
                openExternalUrl(view, url);
                return true;
            }
            UCLogUtil.i(TAG, "shouldOverrideUrlLoading   show url in loacl webview ");
            loadUrlInPage(view, url);
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // In the debug environment the certificate error is ignored and loading continues.
            // Otherwise the error is mapped to an error view type and shown.
            if (EnvConstantManager.getInstance().DEBUG()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
                UCLogUtil.d("onReceivedSslError error = " + error.toString());
                // error view type: 4 for an invalid certificate date, 3 otherwise
                int errorCode;
                if (SslError.SSL_DATE_INVALID == error.getPrimaryError()) {
                    errorCode = 4;
                } else {
                    errorCode = 3;
                }
                VipHeyTapFragment.this.showError(errorCode, error.getUrl());
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Callbacks can arrive after the fragment is detached or after onDestroy has nulled
            // webView, so they are dropped then.
            if (!isAdded() || webView == null) {
                return;
            }
            onLoadError(view, errorCode, failingUrl);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            lastStartTime = System.currentTimeMillis();
            UCLogUtil.d("start url = " + url + " , start time = " + lastStartTime);
            if (!isAdded() || webView == null) {
                return;
            }
            // Records the URL now being shown on the TimeoutCheckWebView before the loading state
            // is shown.
            webView.setmCurShowUrl(url);
            showLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (!isAdded() || webView == null) {
                return;
            }
            UCLogUtil.d("onPageFinished url = " + url + " , cost time = " + (System.currentTimeMillis() - lastStartTime));
            // Pages on the primary or secondary host get a 1px top body margin injected by a
            // javascript: URL. Any failure is ignored so the reveal below still runs.
            if (!TextUtils.isEmpty(url)
                    && (url.contains(UrlBuilder.getPrimaryUrl()) || url.contains(UrlBuilder.getSecondaryUrl()))) {
                try {
                    view.loadUrl("javascript:document.body.style.margin=\"1px 0 0\"; void 0");
                } catch (Exception e) {
                }
            }
            showPageDelayed(view, url);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before loadInitialUrl, which uses errorView, webContainer and
        // webView.
        View rootView = inflater.inflate(R.layout.activity_diff_none_ref_webview, container, false);
        initViews(rootView);
        loadInitialUrl();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.requestFocus();
            // Calls the page's resume() if it defines one. Because runJavascript throttles, this
            // is dropped when another script ran less than 200 ms earlier.
            runJavascript("javascript:if(window.resume){resume()}");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Runs after loadInitialUrl has called setHasOptionsMenu(true) and set title, and copies
        // that title to the host activity.
        if (isAdded() && !TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The loaded URL is always the home URL. The KEY_TAB_H5_URL argument only decides whether the
     * activity is finished for lacking it.
     */
    protected void loadInitialUrl() {
        final String url = UrlBuilder.getHomeUrl();
        Bundle bundle = getArguments();
        String damamic = null;
        if (null != bundle) {
            damamic = bundle.getString("KEY_TAB_H5_URL");
        }

        UCLogUtil.i(TAG, "damamic url is : " + damamic);
        title = "测试";
        // Unless a subclass makes the URL optional, a missing or empty argument closes the host
        // activity before anything loads.
        if (!isUrlOptional() && TextUtils.isEmpty(damamic)) {
            UCLogUtil.e("url is empty or null.");
            finishActivity();
            return;
        }
        setHasOptionsMenu(true);
        parseInterruptBackKey(url);

        // Text zoom is pinned to 100% unless the URL has isbigfont=true and the language tag is
        // zh-CN. For example, isbigfont=true on an en-US device still gives 100.
        if (!parseBigFontFlag(url) || !"zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag())) {
            if (webView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                webView.getSettings().setTextZoom(100);
            }
        }

        // The retry tap reloads the same home URL with the same fragment hashCode.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(url, VipHeyTapFragment.this.hashCode());
            }
        });

        boolean connectNet = NetInfoHelper.isConnectNet(BaseApp.mContext);
        country = Locale.getDefault().getCountry();
        locale = UCDeviceInfoUtil.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
        // When offline, no load is tried: the error view shows type 3 and the web container stays
        // hidden.
        if (!connectNet) {
            errorView.endLoading(false, 3);
            webContainer.setVisibility(View.GONE);
            return;
        }
        // hashCode is also what onDestroy passes to NetworkConfigurator.cancelByTag.
        loadUrl(url, hashCode());
    }

    protected void initViews(View contentView) {
        webContainer = (LinearLayout) contentView.findViewById(R.id.wv_container);
        errorView = (NetStatusErrorView) contentView.findViewById(R.id.web_error_view);
        // If construction fails, webView stays null and initViews stops here. Later methods that
        // touch webView check it for null.
        try {
            webView = new TimeoutCheckWebView(getActivity());
        } catch (Exception e) {
        }
        if (webView == null) {
            return;
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webContainer.addView(webView);
        ViewCompat.setNestedScrollingEnabled(webView, true);

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setFadingEdgeLength(0);

        // The client comes from the overridable getWebViewClient, but loadUrl passes the
        // webViewClient field itself to loadUrlWithTimeout.
        webView.setWebViewClient(getWebViewClient());
        webView.setWebChromeClient(createWebChromeClient());
        // By default the page sees an interface named defaultIntf whose only method, empty(), does
        // nothing.
        webView.addJavascriptInterface(createJsBridge(), getJsInterfaceName());
        initWebSettings();
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true, consuming the long click, only when Version.hasM() is false;
                // otherwise the WebView's default long-press handling runs.
                return !Version.hasM();
            }
        });
    }

    private void initWebSettings() {
        if (webView == null) {
            return;
        }
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(false);
        // Appends tokens that pages can read. IsExp is 1 in debug mode. DayNight is 0 when
        // getDarkLightStatus is true and 1 otherwise. NavigationHelper's parameter follows
        // switchHost/1 with no separator.
        webSettings.setUserAgentString(webSettings.getUserAgentString()
                + " JSBridge/" + String.valueOf(1)
                + " usercenter/" + ApkInfoHelper.getAppFormatVersion(getActivity())
                + " X-BusinessSystem/" + AppConfig.getBusinessSystem()
                + " IsExp/" + (AppConfig.debugMode ? "1" : "0")
                + " DayNight/" + (DayNightThemeUtils.INSTANCE.getDarkLightStatus(getActivity()) ? "0" : "1")
                + " switchHost/1" + (NavigationHelper.getSwitchHostParam(getContext())));
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // The WebView database lives in the app-private directory named database.
        webSettings.setDatabasePath(webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath());


        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Theme injection runs first; on Android Q and later, force dark then starts off and only
        // parseDarkModeFlag turns it back on for a page.
        H5ThemeHelper.injectTheme(webView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDark3(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        H5ThemeHelper.updateNightMode(getActivity(), newConfig);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image chooser's request code is handled, and the callback is cleared after one
        // delivery so it is never invoked twice.
        if (requestCode == 10000 && fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileChooserCallback = null;
        }
    }

    protected Object createJsBridge() {
        return new JsNoOpBridge();
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    protected WebChromeClient createWebChromeClient() {
        // Every prompt is confirmed at once so the page's prompt() returns. The message reaches
        // JsCallJava only while the current page URL is supported by QrCodeHandler. That path
        // needs the host activity to be a BaseCommonActivity, or the cast throws.
        return new JsWebChromeClient() {
            @Override
            public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.confirm();
                UCLogUtil.e(message);
                if (webView != null && QrCodeHandler.getInstance().isSupportedUrl(webView.getUrl())) {
                    JsCallJava.newInstance().call(view, ((BaseCommonActivity) getActivity()).getHandler(), message);
                }
                return true;
            }

            public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the required size; a request for 5 MB gets a 10 MB quota.
                quotaUpdater.updateQuota(requiredStorage * 2);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {

                // A request still pending gets null first, so the earlier page call is completed
                // before the new callback replaces it.
                if (fileChooserCallback != null) {
                    fileChooserCallback.onReceiveValue(null);
                }
                fileChooserCallback = filePathCallback;
                openImageChooser();
                return true;
            }

            private void openImageChooser() {
                // Restricts the system chooser to openable content of any image type, returned
                // through request code 10000.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                VipHeyTapFragment.this.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000);
            }
        };
    }

    protected String getJsInterfaceName() {
        return "defaultIntf";
    }

    /**
     * No-op when the WebView failed to build; the host value is passed on to loadUrlWithTimeout
     * with the shared client.
     */
    protected void loadUrl(String targetUrl, int host) {
        if (webView != null) {
            webView.loadUrlWithTimeout(targetUrl, host, webViewClient);
        }
    }

    public WebView getWebView() {
        return webView;
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    protected boolean isUrlOptional() {
        return false;
    }

    /**
     * Empty hook that receives every message sent through handler; subclasses override it.
     */
    protected void handleMessage2(Message msg) {

    }

    protected boolean isJavascriptUrl(String javascript) {
        return !TextUtils.isEmpty(javascript) && javascript.startsWith("javascript:");
    }

    /**
     * The timestamp is stored before the script and attach checks, so even a rejected call blocks
     * the next one. Calls at 1000, 1150 and 1210 ms: the second is dropped and the third runs. The
     * load itself is posted to the UI thread.
     */
    public void runJavascript(final String javascript) {
        long now = System.currentTimeMillis();
        if (now - lastLoadTime < 200) {
            return;
        }
        lastLoadTime = now;
        if (isJavascriptUrl(javascript) && isAdded() && webView != null) {
            BackgroundExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UCLogUtil.i("run js method = " + javascript);
                    webView.loadUrl(javascript);
                }
            });
        }
    }

    @Override
    public boolean onBackPressed() {
        // With interception on, back always returns true. If the error view is visible it closes
        // the activity. Offline with no error shown, it shows the type 3 error view. Online, it
        // calls the page's back().
        if (interruptBackKey) {
            if (!NetInfoHelper.isConnectNet(BaseApp.mContext)) {
                if (errorView.getVisibility() == View.VISIBLE) {
                    finishActivity();
                } else {
                    errorView.endLoading(false, 3);
                    webContainer.setVisibility(View.GONE);
                }
            } else {
                if (errorView.getVisibility() == View.VISIBLE) {
                    finishActivity();
                } else {
                    runJavascript("javascript:if(window.back){back()}");
                }
            }
            return true;
        }
        return false;
    }

    protected void parseInterruptBackKey(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }
        try {
            // A missing parameter yields null and so false, and any case of true counts. If
            // parsing throws, the previous value is kept.
            UrlQuerySanitizer service = new UrlQuerySanitizer(targetUrl);
            String value = service.getValue("interruptbackkey");
            interruptBackKey = "true".equalsIgnoreCase(value) ? true : false;
        } catch (Exception e) {
        }
    }

    /**
     * True only for an isbigfont parameter equal to true in any case; an empty URL or a parsing
     * failure gives false.
     */
    protected boolean parseBigFontFlag(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        try {
            UrlQuerySanitizer service = new UrlQuerySanitizer(targetUrl);
            String value = service.getValue("isbigfont");
            return "true".equalsIgnoreCase(value);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Also applies the flag to the WebView's force dark setting on Android Q and later.
     * loadUrlInPage ignores the returned value.
     */
    private boolean parseDarkModeFlag(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        try {
            UrlQuerySanitizer service = new UrlQuerySanitizer(targetUrl);
            String value = service.getValue("isHTSystemDarkMode");
            boolean isHTSystemDarkMode = "true".equalsIgnoreCase(value);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setForceDark3(isHTSystemDarkMode);
            }
            return isHTSystemDarkMode;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Makes the background transparent, then either allows force dark with FORCE_DARK_AUTO or
     * forbids it with FORCE_DARK_OFF.
     */
    private void setForceDark3(boolean isHTSystemDarkMode) {
        if (Version.hasQ() && webView != null) {
            if (getActivity() != null) {
                getWebView().setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            webView.setForceDarkAllowed(isHTSystemDarkMode);
            webView.getSettings().setForceDark(isHTSystemDarkMode ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
        }
    }

    /**
     * errorCode is the error view type: 3 or 4 from the SSL handler, or whatever the timeout
     * reports.
     */
    protected void showError(int errorCode, String failingUrl) {
        if (webView != null) {
            webView.stopLoading();
        }
        webContainer.setVisibility(View.GONE);
        errorView.endLoading(false, errorCode);
    }

    protected void onLoadError(WebView view, int errorCode, String failingUrl) {
        // Only http and https failures are shown; failures for any other scheme leave the page as
        // it is.
        if (!URLUtil.isHttpsUrl(failingUrl) && !URLUtil.isHttpUrl(failingUrl)) {
            return;
        }
        if (webView != null) {
            webView.stopLoading();
        }
        webContainer.setVisibility(View.GONE);
        // error view type: 2 for a timeout, 3 for any other load failure
        if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            errorView.endLoading(false, 2);
        } else {
            errorView.endLoading(false, 3);
        }

    }

    @Override
    public void onDestroy() {
        // Requests tagged with this fragment's hashCode in loadUrl are cancelled before the
        // WebView is taken down.
        NetworkConfigurator.getInstance().cancelByTag(hashCode());
        if (webView != null) {
            DeviceStatusDispatcher.getInstance(webView.getContext()).unRegitserSms(webView.hashCode());

            // The WebView is detached from its container before it is destroyed, and webView is
            // then nulled so late callbacks see null and return early.
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }

            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.setTag(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        if (errorView != null) {
            errorView.onDestroy();
        }
        // Removes the pending 50 ms reveal and any other queued message, so nothing touches the
        // views after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    protected void loadUrlInPage(WebView view, String url) {
        parseInterruptBackKey(url);
        parseDarkModeFlag(url);
        view.loadUrl(url);
    }

    protected void showLoading(WebView view, String url) {
        errorView.startLoading();
        webContainer.setVisibility(View.GONE);
    }

    /**
     * The reveal is skipped when errorView.getFinishTag() is true. Otherwise the error view's
     * loading ends and the container is shown after 50 ms.
     */
    public void showPageDelayed(WebView view, String url) {
        if (!errorView.getFinishTag()) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    errorView.endLoading();
                    webContainer.setVisibility(View.VISIBLE);
                }
            }, 50L );
        }
    }

    private void openExternalUrl(WebView view, String url) {
        UCLogUtil.i(TAG, "shouldOverrideUrlLoading go to out actiivty  show url and can goback");
        // Adds canGoBack=true with ? or &: page becomes page?canGoBack=true, and page?x=1 becomes
        // page?x=1&canGoBack=true.
        String canGobackUrl = url + (url.contains("?") ? "&" : "?") + "canGoBack=true";
        UCLogUtil.i(TAG, "shouldOverrideUrlLoading canGobackUrl is :" + canGobackUrl);
        if (view != null) {
            UcLoadingWebActivity.start(view.getContext(), canGobackUrl);
        }
    }

    /**
     * Default bridge object for createJsBridge; subclasses return their own bridge to expose real
     * methods.
     */
    private class JsNoOpBridge {
        @JavascriptInterface
        public void empty() {
        }
    }
}
