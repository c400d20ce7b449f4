/*
 * Hosts a single WebView inside a fragment, builds and tunes it, and loads the URL passed in the
 * arguments bundle. It switches between the page container and a NetStatusErrorView for the
 * loading, offline and error states. onCreateView runs initView, which creates the
 * TimeoutCheckWebView and calls webInit, and then initData, which reads the arguments, query flags
 * and network state before the first load. WebFragmentClient holds the fragment through a
 * SoftReference and drives the spinner, the error screens and navigation; for configured gray
 * domains it also fetches requests itself through an OkHttp client. Query parameters on each
 * loaded URL set back-key interception and forced dark mode, and destroyWebView tears the view
 * down on onDestroy or when initView replaces it.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.ixlalor.account.R;
import com.platform.account.base.widget.NetStatusErrorView;
import com.platform.account.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.user.credits.BussnissPreLoadWebActivity;

import app.settings.BaseFragment;
import color.ColorUtil;
import app.common.io.DateUtil;
import app.common.io.DeviceInfo2;
import app.common.io.NetworkUtil;
import app.common.io.PackageUtil;
import app.config.ConfigRepository;
import app.env.EnvInfo2;
import app.env.PackageUtils;
import app.executor.AppExecutors;
import hardware.HardwareType;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import account.nearlog.LogUtil2;
import screen.ScreenUtils;
import color.ColorResolver;
import app.common.ui.DeviceUtils;
import core.weakhandler.WeakHandlerHost;
import web.BackHandlingFragment;
import web.DnsClientManager;
import web.DnsHttpClient;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class WebViewFragment extends BaseFragment implements BackHandlingFragment {
    public static final int DEFAULT_STATE = 0;
    /**
     * Title from the web_view_default_title argument; onCreateOptionsMenu copies it to the
     * activity title when it is non-empty.
     */
    public String defaultTitle;

    public LinearLayout mContainer;
    /**
     * Null until initView creates it and again after destroyWebView, so callers check it before
     * use.
     */
    public TimeoutCheckWebView webView;
    /**
     * Settings of the current webView, captured in webInit; stays null if the WebView could not be
     * created.
     */
    public WebSettings mWebSettings;
    /**
     * Messages are routed back to onMessage on the held fragment; onDestroy clears its queue so
     * delayed posts such as the 200 ms reveal in onWebPageFinished do not run after teardown.
     */
    public WeakHandlerHost.WeakHandler<WebViewFragment> handler = new WeakHandlerHost.CallbackHandler<WebViewFragment>(new WeakHandlerHost.MessageCallback() {
        @Override
        public void onMessage(Message msg, Object ref) {
            ((WebViewFragment) ref).onMessage(msg);
        }
    }, this);
    public NetStatusErrorView netStatusErrorView;
    /**
     * Set from the interruptbackkey query parameter of the initial URL and of each navigated URL;
     * when true, onBackPressed consumes the back key.
     */
    public boolean interruptBackKey = false;
    /**
     * Time of the last accepted runJavascript call, used for its 200 ms throttle.
     */
    public long mLastJsTime;

    /**
     * Needs initView to have run first, since it uses netStatusErrorView, mContainer and
     * mWebSettings. An empty URL closes the activity, except in the preload subclass, which may
     * start without one.
     */
    public void initData() {
        Bundle bundle = getArguments();
        final String url = bundle.getString("web_view_init_url", "");
        defaultTitle = bundle.getString("web_view_default_title");
        if (!(this instanceof BussnissPreLoadWebActivity.PreLoadWebFragment) && TextUtils.isEmpty(url)) {
            LogUtil2.logWarning("url is empty or null.");
            finishActivity();
            return;
        }
        // Enables onCreateOptionsMenu, which is where the default title is applied.
        setHasOptionsMenu(true);
        readInterruptBackKey(url);

        boolean isBigFont = false;
        // isbigfont=true in the URL query feeds the text zoom decision below; a parse failure
        // leaves it false.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String isBigFontStr = sanitizer.getValue("isbigfont");
                isBigFont = "true".equalsIgnoreCase(isBigFontStr);
            } catch (Exception e) {
                // ignore
            }
        }
        // The user's font scaling is left in effect only when isbigfont is true and the
        // language-tag comparison here also holds; otherwise text zoom is pinned at 100%. A null
        // mWebSettings means the WebView failed to build, so nothing is set.
        if (!isBigFont || !"".equalsIgnoreCase(DeviceInfo2.getLanguageTag(getContext()))) {
            if (mWebSettings != null) {
                //屏蔽webView字体大小
                mWebSettings.setTextZoom(100);
            }
        }

        // Tapping the error view retries the same initial URL; if the device is still offline,
        // loadUrl shows the error again.
        netStatusErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadUrl(url, WebViewFragment.this.hashCode());
            }
        });

        // 判断是否有网络
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(getContext());
        Locale.getDefault().getCountry();
        DeviceInfo2.getLanguage2();
        DeviceInfo2.getLanguageTag(getContext());
        // When the device is offline at start, status 3 is shown and the container is hidden
        // without attempting a load; when it is online, the load goes through loadUrl, which
        // rechecks the network.
        if (!isNetworkAvailable) {
            netStatusErrorView.showStatus(false, 3);
            mContainer.setVisibility(View.GONE);
        } else {
            loadUrl(url, WebViewFragment.this.hashCode());
        }
    }

    /**
     * 给webView开放出部分方法供外部使用
     */
    public class JsBridge {
        @JavascriptInterface
        public void empty() {
            return;
        }
    }

    @SuppressLint("JavascriptInterface")
    public void initView(View view) {
        mContainer = view.findViewById(R.id.wv_container);
        netStatusErrorView = view.findViewById(R.id.web_error_view);

        try {
            if (webView != null) {
                destroyWebView();
            }
            webView = new TimeoutCheckWebView(getActivity());
        } catch (Exception e) {
            //出现OplusWebView异常时，不进行Log打印
        }
        if (webView == null) {
            return;
        }
        // The WebView fills the container, and nested scrolling lets it cooperate with scrolling
        // parents.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.addView(webView);
        ViewCompat.setNestedScrollingEnabled(webView, true);
        //hideScrollBar
        webView.setVerticalScrollBarEnabled(false);
        //禁止webview整体拉动回弹
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        //去除长页滚动条阴影
        webView.setFadingEdgeLength(0);
        // The client keeps only a SoftReference to this fragment.
        webView.setWebViewClient(new WebFragmentClient(this));
        webView.setWebChromeClient(createWebChromeClient());

        webView.addJavascriptInterface(new JsBridge(), "defaultIntf");
        // webInit must follow the client setup because it reads the settings from the now non-null
        // webView.
        webInit();
    }

    /**
     * Turns on JavaScript and DOM storage, turns off file and content access, and uses a wide
     * viewport without zoom. It then builds a user agent from the default one followed by
     * space-separated name/value tokens describing the device, screen, locale, app version and
     * theme, which pages can parse.
     */
    private void webInit() {
        if (webView != null) {
            mWebSettings = webView.getSettings();
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setLoadsImagesAutomatically(true);
            // 启用H5自适应页面大小
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
            // 不支持webView的页面缩放
            mWebSettings.setSupportZoom(false);
            // Each token has the form ' Name/value' appended to the WebView's default user agent;
            // for example, night mode yields DayNight/0 and day mode DayNight/1.
            String ua = mWebSettings.getUserAgentString();
            // 进行UA拼接
            Context context = requireActivity();
            if (context == null) {
                throw new RuntimeException("UaBuilder context should not be null!");
            }
            StringBuilder uaBuilder = new StringBuilder();
            uaBuilder.append(ua);
            uaBuilder.append(" DayNight/");
            uaBuilder.append(DeviceUtils.isNightMode(context) ? "0" : "1");
            uaBuilder.append(" ColorOSVersion/");
            uaBuilder.append(DeviceInfo2.getOsVersionName());
            uaBuilder.append(" language/");
            uaBuilder.append(Locale.getDefault().getLanguage());
            uaBuilder.append(" AcLanguageTag/");
            uaBuilder.append(Locale.getDefault().toLanguageTag());
            uaBuilder.append(" AcLegacyLanguageTag/");
            uaBuilder.append(DeviceInfo2.getLanguageTag(context));
            uaBuilder.append(" locale/");
            uaBuilder.append(Locale.getDefault());
            uaBuilder.append(" timeZone/");
            uaBuilder.append(Calendar.getInstance().getTimeZone().getID());
            uaBuilder.append(" model/");
            uaBuilder.append(Build.MODEL);
            uaBuilder.append(" appPackageName/");
            uaBuilder.append(context.getPackageName());
            uaBuilder.append(" appVersion/");
            uaBuilder.append(PackageUtils.getVersionCode(context, context.getPackageName()));
            uaBuilder.append(" foldMode/");
            uaBuilder.append(DeviceInfo2.getFoldingMode(context));
            uaBuilder.append(" largeScreen/");
            // Reports whether the device declares the large-screen system feature, as true or
            // false.
            uaBuilder.append(context.getPackageManager().hasSystemFeature("oplus.feature.largescreen"));
            uaBuilder.append(" displayWidth/");
            uaBuilder.append(ScreenUtils.getDisplayWidth(context));
            uaBuilder.append(" displayHeight/");
            uaBuilder.append(ScreenUtils.getDisplayHeight(context));
            uaBuilder.append(" realScreenWidth/");
            // Real width and height come from the maximum window metrics, which cover the whole
            // display regardless of the current window size, so they can differ from displayWidth
            // in split screen.
            int realScreenWidth = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                    .getMaximumWindowMetrics().getBounds().width();
            LogUtil2.logVerboseTagged("AcScreenUtils", "realScreenWidth = $realScreenWidth");
            uaBuilder.append(realScreenWidth);
            uaBuilder.append(" realScreenHeight/");
            int realScreenHeight = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                    .getMaximumWindowMetrics().getBounds().height();
            LogUtil2.logVerboseTagged("AcScreenUtils", "realScreenHeight = $realScreenHeight");
            uaBuilder.append(realScreenHeight);
            uaBuilder.append(" isGesture/true");
            uaBuilder.append(" navHeight/");
            uaBuilder.append(DeviceUtils.getNavigationBarHeight());
            uaBuilder.append(" IsExp/");
            uaBuilder.append(DeviceInfo2.isOverseas() ? "1" : "0");
            uaBuilder.append(" hardwareType/");
            // The hardware type is cached in the static HardwareType.cachedType, so once a
            // non-empty value is stored, later fragments skip detection. Detection checks the
            // watch feature, then television UI mode, then the PC feature, then tablet, then fold
            // device, and otherwise falls back to Mobile. A failing UI mode query counts as not a
            // television.
            String hardwareType;
            if (!TextUtils.isEmpty(HardwareType.cachedType)) {
                hardwareType = HardwareType.cachedType;
            } else {
                if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
                    HardwareType.cachedType = "Watch";
                } else {
                    UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
                    boolean isTelevision;
                    try {
                        isTelevision = uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
                    } catch (Exception e) {
                        LogUtil2.logException(e);
                        isTelevision = false;
                    }
                    if (isTelevision) {
                        HardwareType.cachedType = "";
                    } else if (context.getPackageManager().hasSystemFeature("android.hardware.type.pc")) {
                        HardwareType.cachedType = "";
                    } else if (DeviceInfo2.isTablet()) {
                        HardwareType.cachedType = "";
                    } else if (DeviceInfo2.isFoldDevice()) {
                        HardwareType.cachedType = "foldPhone";
                    } else {
                        HardwareType.cachedType = "Mobile";
                    }
                }
                hardwareType = HardwareType.cachedType;
            }
            uaBuilder.append(hardwareType);
            String businessSystem = UCRuntimeEnvironment.getXBusinessSystem();
            uaBuilder.append(" X-BusinessSystem/");
            uaBuilder.append(businessSystem);
            uaBuilder.append(" JSBridge/");
            uaBuilder.append(String.valueOf(1));
            String clientType;
            // ClientType becomes UserCenter only when this app's package equals
            // ApkInfoHelper.getUcPackage and its own PackageInfo confirms the name; a lookup
            // exception is logged and leaves the type empty.
            if (context.getPackageName().equals(ApkInfoHelper.getUcPackage(context))) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    if (packageInfo != null) {
                        if (ApkInfoHelper.getUcPackage(context).equals(packageInfo.packageName)) {
                            clientType = "UserCenter";
                        } else {
                            clientType = "";
                        }
                    } else {
                        clientType = "";
                    }
                } catch (Exception e) {
                    LogUtil2.logException(e);
                    clientType = "";
                }
            } else {
                clientType = "";
            }
            uaBuilder.append(" ClientType/");
            uaBuilder.append(clientType);
            uaBuilder.append("opColorStyle");
            // Builds versionName_commit_date from the manifest meta-data keys versionCommit and
            // versionDate. If a key is absent, the resulting exception is logged and whatever was
            // appended before it is used.
            StringBuilder versionBuilder = new StringBuilder();
            try {
                Bundle metaData = ApkInfoHelper.getMetaData(context, context.getPackageName());
                versionBuilder.append(PackageUtils.getVersionName(context, context.getPackageName()));
                versionBuilder.append("_");
                versionBuilder.append(metaData.get("versionCommit").toString());
                versionBuilder.append("_");
                versionBuilder.append(metaData.get("versionDate").toString());
                if (TextUtils.isEmpty(versionBuilder.toString())) {
                    versionBuilder.append(PackageUtils.getVersionName(context, context.getPackageName()));
                    versionBuilder.append("_");
                    versionBuilder.append(DateUtil.getYearMonthDay());
                }
            } catch (Exception e) {
                LogUtil2.logWarningTagged("WebViewHelper", e.getMessage());
            }
            uaBuilder.append(" usercenter/");
            uaBuilder.append(versionBuilder.toString());
            uaBuilder.append(" WebFitMethod/");
            uaBuilder.append("1");
            uaBuilder.append(" switchHost/").append("1").append(" localstorageEncrypt/").append("1");
            uaBuilder.append(" ").append("isMagicWindow").append("/").append(ScreenUtils.isMagicWindow(context) ? "1" : "0");
            uaBuilder.append(" ").append("X-App-AcAarVersion").append("/").append("");
            // Theme colors are resolved from theme attributes and sent as hex strings. Only the
            // halftone lookup is guarded, so a failure there just omits the themeColor token.
            String deepThemeColor = ColorUtil.toHexString(ColorResolver.getAttrColor(context, R.attr.couiColorContainerTheme));
            uaBuilder.append(" ");
            uaBuilder.append("deepThemeColor");
            uaBuilder.append("/");
            uaBuilder.append(deepThemeColor);
            try {
                String themeColor = ColorUtil.toHexString(ColorResolver.getAttrColor(context, R.attr.couiColorContainerThemeHalftone));
                uaBuilder.append(" ");
                uaBuilder.append("themeColor");
                uaBuilder.append("/");
                uaBuilder.append(themeColor);
            } catch (Exception e) {
                // ignore
            }
            // Inside UcLoadingWebActivity, the magic-window flag is appended again, read from the
            // activity, together with the panel mode.
            if (requireActivity() instanceof UcLoadingWebActivity) {
                uaBuilder.append(" ").append("isMagicWindow").append("/")
                        .append(ScreenUtils.isMagicWindow(requireActivity()) ? "1" : "0");
                uaBuilder.append(" ").append("isPanel").append("/")
                        .append(!((UcLoadingWebActivity) requireActivity()).panelMode ? "0" : "");
            }
            uaBuilder.append(" Business/").append("account");
            // Set before any URL is loaded, so the first request already carries the full user
            // agent.
            mWebSettings.setUserAgentString(uaBuilder.toString());
            // 禁止js读取本地文件
            mWebSettings.setAllowFileAccess(false);
            mWebSettings.setAllowContentAccess(false);

            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            // WebView databases live in the app's private database directory.
            String path = webView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
            mWebSettings.setDatabasePath(path);

            if (Build.VERSION.SDK_INT >= 21) {
                mWebSettings.setAllowFileAccessFromFileURLs(false);
                mWebSettings.setAllowUniversalAccessFromFileURLs(false);

                //允许第三方 Cookie
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }

            //适配webview暗黑模式
            H5ThemeHelper.injectTheme(webView, false);
            // Starts with forced dark off; handleUrlLoading may switch it on for a given URL.
            applyForceDark(false);
        }
        // Returning false leaves long presses to the WebView's default handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        if (interruptBackKey) {
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                if (netStatusErrorView.getVisibility() == View.VISIBLE) {
                    finishActivity();
                } else {
                    netStatusErrorView.showStatus(false, 3);
                    mContainer.setVisibility(View.GONE);
                }
            } else {
                if (netStatusErrorView.getVisibility() == View.VISIBLE) {
                    finishActivity();
                } else {
                    runJavascript("javascript:if(window.back){back()}");
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reveals the page and hides the error view 200 ms after loading finishes, unless the error
     * view's finish tag is set. The delay runs on the fragment's handler, which onDestroy clears.
     */
    public void onWebPageFinished(WebView view, String url) {
        if (!netStatusErrorView.getFinishTag()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    netStatusErrorView.showStatus(true, -1);
                    mContainer.setVisibility(View.VISIBLE);
                }
            }, 200L);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the H5 night-mode state in step with the new configuration.
        H5ThemeHelper.updateNightMode(getActivity(), newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // isAdded guards getActivity, which returns null once the fragment is detached.
        if (isAdded() && !TextUtils.isEmpty(defaultTitle)) {
            getActivity().setTitle(defaultTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because initData uses the views and settings that
        // initView creates and then starts the first load.
        View rootView = inflater.inflate(R.layout.ac_layout_activity_diff_webview_none_ref, container, false);
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed first, then pending handler posts are dropped so none of them
        // touch the destroyed views.
        destroyWebView();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            // Pauses WebView processing such as animations while the fragment is hidden; onResume
            // undoes it.
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
            webView.requestFocus();
            // Calls window.resume if the page defines it, so the page can react to returning; the
            // call is dropped if another script ran in the last 200 ms.
            runJavascript("javascript:if(window.resume){resume()}");
        }

    }

    /**
     * Stops any load and replaces the page with the error view. The statuses passed here come from
     * these conditions: 0 for airplane mode without Wi-Fi, 1 for no mobile connection, 2 for a
     * timeout, 3 for other network or SSL failures, and 4 for an SSL date error.
     */
    public void showError(int status) {
        if (webView != null) {
            webView.stopLoading();
        }
        mContainer.setVisibility(View.GONE);
        netStatusErrorView.showStatus(false, status);
    }

    /**
     * Each intercepted navigation re-reads interruptbackkey and isHTSystemDarkMode from the new
     * URL before loading it in the same WebView. A non-empty URL without either parameter clears
     * that flag or turns forced dark off.
     */
    public void handleUrlLoading(WebView webView, String url) {
        readInterruptBackKey(url);
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String isHtDarkMode = sanitizer.getValue("isHTSystemDarkMode");
                boolean flag = "true".equalsIgnoreCase(isHtDarkMode);
                applyForceDark(flag);
            } catch (Exception e) {
                // ignore
            }
        }

        // Loads directly rather than through loadUrl, so no network check is made here.
        webView.loadUrl(url);
    }

    public WebChromeClient createWebChromeClient() {
        // Falls back to the launcher drawable as the video poster when the WebView supplies none;
        // page titles go only to the default handling.
        return new WebChromeClient() {
            @Override
            public Bitmap getDefaultVideoPoster() {
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher_nearme_usercenter);
                }
                return super.getDefaultVideoPoster();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * Every callback reaches the fragment through the SoftReference. For UI work it also requires
     * the fragment to be added and to still own a WebView, so late callbacks after detach or
     * destroy do nothing.
     */
    public static class WebFragmentClient extends TimeoutCheckWebView.CustomWebViewClient {
        /**
         * Set in onPageStarted and used to log load duration in onPageFinished; it is shared
         * across pages, so overlapping loads measure from the latest start.
         */
        public long startTime = 0;
        public SoftReference<WebViewFragment> ref;

        public WebFragmentClient(WebViewFragment fragment) {
            ref = new SoftReference<>(fragment);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            boolean shouldDirectUpgradeHttps = false;
            if (EnvInfo2.envChecked && request != null && request.getUrl() != null
                    && request.getMethod().equalsIgnoreCase("get")) {
                String host = request.getUrl().toString();
                boolean isGrayDomain = false;
                if (!TextUtils.isEmpty(host)) {
                    if (URLUtil.isNetworkUrl(host)) {
                        URL parsedUrl;
                        try {
                            parsedUrl = new URL(host);
                        } catch (MalformedURLException | IllegalArgumentException e) {
                            LogUtil2.logVerboseTagged("GrayHelper", "getHost error, exception:" + e.getMessage());
                            parsedUrl = null;
                        }
                        // A parse failure or a URL with user info drops the host so it is not
                        // compared by name; non-network URLs are compared as their whole string.
                        if (parsedUrl == null || parsedUrl.getUserInfo() != null) {
                            host = "";
                        } else {
                            host = parsedUrl.getHost();
                        }
                    }
                    HashSet<String> grayDomains = ConfigRepository.SingletonHolder.instance.readStringSet("key_gray_domain_set", null);
                    isGrayDomain = grayDomains != null && !grayDomains.isEmpty() && grayDomains.contains(host);
                }
                if (isGrayDomain) {
                    String scheme = request.getUrl().getScheme().trim();
                    shouldDirectUpgradeHttps = scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https");
                }
            }

            if (shouldDirectUpgradeHttps) {
                DnsClientManager mgr = DnsClientManager.Holder.INSTANCE;
                view.getContext();
                DnsHttpClient client = mgr.httpClient;
                String url = request.getUrl().toString();
                // Adds UCGRAYLINK=true to the URL; a URL already containing UCGRAYLINK is left
                // alone, so the parameter is never appended twice.
                if (url != null && EnvInfo2.envChecked && URLUtil.isNetworkUrl(url) && !url.contains("UCGRAYLINK")) {
                    Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
                    uriBuilder.appendQueryParameter("UCGRAYLINK", "true");
                    url = uriBuilder.build().toString();
                }
                // The WebView's request headers are copied onto the OkHttp request, and execute
                // runs synchronously on this WebView worker thread.
                Map<String, String> requestHeaders = request.getRequestHeaders();
                try {
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(url);
                    client.addHeaders(requestBuilder, requestHeaders);
                    Response response = client.okHttpClient.newCall(requestBuilder.build()).execute();
                    // 根据url后缀获取mimeType
                    String path = url.toLowerCase();
                    String extension;
                    if (!TextUtils.isEmpty(path)) {
                        int fragmentIndex = path.lastIndexOf('#');
                        if (fragmentIndex > 0) {
                            path = path.substring(0, fragmentIndex);
                        }
                        int queryIndex = path.lastIndexOf('?');
                        if (queryIndex > 0) {
                            path = path.substring(0, queryIndex);
                        }
                        int slashIndex = path.lastIndexOf('/');
                        if (slashIndex >= 0) {
                            path = path.substring(slashIndex + 1);
                        }
                        if (!path.isEmpty()) {
                            int dotIndex = path.lastIndexOf('.');
                            if (dotIndex >= 0) {
                                extension = path.substring(dotIndex + 1);
                            } else {
                                extension = "";
                            }
                        } else {
                            extension = "";
                        }
                    } else {
                        extension = "";
                    }
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    // The response body stream is handed to the WebView to read, with an empty
                    // string as the encoding.
                    WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, "",
                            response.body().source().inputStream());
                    String message = response.message();
                    String reasonPhrase = TextUtils.isEmpty(message) ? "" : message;
                    // The platform call throws for statuses outside the allowed ranges, such as a
                    // 3xx redirect, or for an empty reason phrase; returning null then lets the
                    // WebView load the request itself.
                    try {
                        resourceResponse.setStatusCodeAndReasonPhrase(response.code(), reasonPhrase);
                    } catch (Exception e) {
                        return null;
                    }
                    resourceResponse.setResponseHeaders(NetworkUtil.flattenHeaders(response.headers().toMultimap()));
                    return resourceResponse;
                } catch (IOException e) {
                    LogUtil2.logWarning(e.getMessage());
                    return null;
                }
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (ref != null && ref.get() != null) {
                ref.get().handleUrlLoading(view, url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (ref != null && ref.get() != null && ref.get().isAdded() && (ref.get().webView != null)) {
                startTime = System.currentTimeMillis();
                LogUtil2.logVerbose("start url = " + url + " , start time = " + startTime);
                ref.get().webView.setmCurShowUrl(url);

                WebViewFragment fragment = ref.get();
                fragment.netStatusErrorView.showLoading();
                fragment.mContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (ref != null && ref.get() != null && ref.get().isAdded() && (ref.get().webView != null)) {
                long endTime = System.currentTimeMillis();
                LogUtil2.logVerbose("onPageFinished url = " + url + " , " + "cost time = " + (endTime - startTime));
                ref.get().onWebPageFinished(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (ref != null && ref.get() != null && ref.get().isAdded() && (ref.get().webView != null)) {
                WebViewFragment fragment = ref.get();
                // 判断手机联网或网络超时
                if (URLUtil.isHttpsUrl(failingUrl) || URLUtil.isHttpUrl(failingUrl)) {
                    if (fragment.webView != null) {
                        fragment.webView.stopLoading();
                    }
                    fragment.mContainer.setVisibility(View.GONE);
                    if (errorCode == ERROR_TIMEOUT) {
                        fragment.netStatusErrorView.showStatus(false, 2);
                    } else {
                        fragment.netStatusErrorView.showStatus(false, 3);
                    }
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (ref != null && ref.get() != null) {
                super.onReceivedSslError(view, handler, error);
                LogUtil2.logVerbose("onReceivedSslError error = " + error.toString());

                int errorCode = SslError.SSL_DATE_INVALID == error.getPrimaryError() ? 4 : 3;
                WebViewFragment fragment = ref.get();
                error.getUrl();
                fragment.showError(errorCode);
            }
        }
    }

    /**
     * An empty URL leaves the flag unchanged. Any other URL sets it true only when
     * interruptbackkey equals true, ignoring case, so a URL without the parameter clears it.
     */
    public void readInterruptBackKey(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String interruptBackKeyStr = sanitizer.getValue("interruptbackkey");
                interruptBackKey = "true".equalsIgnoreCase(interruptBackKeyStr);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Receives messages from handler and does nothing here; being public and non-final, it can be
     * overridden.
     */
    public void onMessage(Message msg) {
    }

    /**
     * Final, so subclasses cannot alter the teardown. JavaScript is switched off before destroy,
     * and setting webView to null makes later calls, including runJavascript's posted task and
     * loadUrl, skip the view.
     */
    public final void destroyWebView() {
        if (webView != null) {
            //清除静态map记录tag
            DeviceStatusDispatcher.getInstance(webView.getContext())
                    .unregister(String.valueOf(webView.hashCode()));
            // The WebView is detached from its parent before destroy, since a WebView must be out
            // of the view hierarchy when it is destroyed.
            final ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.stopLoading();
            if (mWebSettings != null) {
                mWebSettings.setJavaScriptEnabled(false);
            }
            webView.setTag(null);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    /**
     * Loads only when the network is up. Offline, the cause picks the showError status: 0 for
     * airplane mode without Wi-Fi, 1 when mobile data is not connected, and 3 otherwise. Example:
     * with airplane mode on and Wi-Fi connected but no usable network, the result is 1. A fresh
     * client is built only to reach this fragment through its reference.
     */
    public void loadUrl(String url, int id) {
        if (webView != null) {
            WebFragmentClient webClient = new WebFragmentClient(this);

            boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(webView.getContext());
            if (isNetworkAvailable) {
                webView.loadUrl(url);
            } else {
                Context context = webView.getContext();
                int errorCode;
                if (NetworkUtil.isNetworkAvailable(context)) {
                    errorCode = -1;
                } else if (NetworkUtil.isAirplaneModeOn(context) && !NetworkUtil.isWifiConnected(context)) {
                    errorCode = 0;
                } else if (!NetworkUtil.isMobileConnected(context)) {
                    errorCode = 1;
                } else {
                    errorCode = 3;
                }

                if (webClient.ref != null && webClient.ref.get() != null) {
                    webClient.ref.get().showError(errorCode);
                }
            }
        }
    }

    /**
     * webview执行js的中转，js执行间隔小于200毫秒会被丢弃
     *
     * @param script
     */
    public void runJavascript(final String script) {
        // Example: a call at 1000 ms runs and stores 1000, a call at 1150 ms returns early, and a
        // call at 1200 ms runs. The timestamp is stored before the scheme check, so a rejected
        // script still blocks the next 200 ms.
        long now = System.currentTimeMillis();
        if (now - mLastJsTime < 200) {
            return;
        }
        mLastJsTime = now;

        boolean hashScheme = false;
        if (!TextUtils.isEmpty(script) && script.startsWith("javascript:")) {
            hashScheme = true;
        }

        // Only javascript: URLs run, and only while the fragment is added and the WebView is live.
        // loadUrl is posted to the main thread, which WebView calls require, and the null check is
        // repeated there because the view may be destroyed before the post runs.
        if (hashScheme && isAdded() && webView != null) {
            // 在主线程中执行
            AppExecutors.MainThreadExecutor mainThread = AppExecutors.Holder.instance.mainThread;
            mainThread.handler.post(() -> {
                if (webView != null) {
                    webView.loadUrl(script);
                }
            });
        }
    }

    /**
     * 修改H5深色模式
     *
     * @param isForceDark
     */
    public final void applyForceDark(final boolean isForceDark) {
        // Called with false at setup and with each navigation's isHTSystemDarkMode flag. The
        // background becomes transparent; then true allows forced dark and sets it to automatic,
        // while false disallows it and turns it off.
        if (webView != null) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && getActivity() != null) {
                webView.setBackgroundColor(ContextCompat.getColor(getActivity(),
                        android.R.color.transparent)); // 设置背景色
            }
            webView.setForceDarkAllowed(isForceDark);
            mWebSettings.setForceDark(isForceDark ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
        }
    }
}
