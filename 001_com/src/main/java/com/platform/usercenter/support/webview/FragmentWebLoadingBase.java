/*
 * Hosts a web page inside a fragment. onCreateView inflates the layout, then initView builds a
 * fresh TimeoutCheckWebView with its clients, script bridge and settings, and then initData reads
 * the start URL and title from the arguments and either loads the page or shows the error view
 * when offline. Page events come back through MyWebViewClient, which reaches the fragment through
 * a SoftReference and calls the custom* hooks that switch between mNetStatusErrorView and
 * mContentView. Query parameters in loaded URLs turn back-key interception, text zoom and forced
 * dark mode on or off. onDestroy destroys the WebView and empties the handler's queue.
 */
package com.platform.usercenter.support.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.heytap.webpro.core.WebProUaBuilder;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.calrario.usercenter.webview.R;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.account.bizuws.gray.UwsWebViewGrayInterceptor;
import com.platform.usercenter.account.bizuws.gray.UwsWebViewInterceptorInst;
import com.platform.usercenter.account.util.AcFoldScreenUtils;
import com.platform.usercenter.support.eventbus.DeviceStatusDispatcher;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.handler.WeakHandler;
import com.platform.usercenter.tools.handler.WeakHandlerHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tracker.annotation.IgnoreTrace;
import com.platform.usercenter.tracker.inject.FragmentInjector;
import com.platform.usercenter.utils.AcWebViewDownloadManager;
import com.platform.usercenter.sdk.verifysystembasic.utils.WebViewHelper;

import java.lang.ref.SoftReference;
import java.net.URLConnection;
import java.util.Locale;

/**
 * @Description: Fragment WebView 加载基类
 */
@IgnoreTrace
public class FragmentWebLoadingBase extends Fragment implements IFragmentBackHandler {

    /**
     * 返回键拦截
     */
    public static final String KEY_INTERUPT_BACK_KEY = "interruptbackkey";

    /**
     * 是否为大字体
     */
    private static final String KEY_IS_BIGFONT_KEY = "isbigfont";

    /**
     * JS暗黑
     */
    private static final String KEY_IS_DARKMODE_KEY = "isHTSystemDarkMode";

    /**
     * 初始URL与默认标题
     */
    public static String WEB_VIEW_INIT_URL = "web_view_init_url";
    public static String WEB_VIEW_DEFAULT_TITLE = "web_view_default_title";

    /**
     * mCountry and mLanguage are refilled on every initData call; mLanguage joins the device
     * language and language tag with a slash, in the form "<language>/<tag>".
     */
    protected String mCountry;
    protected String mLanguage;
    protected TimeoutCheckWebView mWebView;
    protected NetStatusErrorView mNetStatusErrorView;
    protected LinearLayout mContentView;
    protected String mTitle;
    /**
     * Time in ms of the last script call that runJSMethod accepted; it starts at 0, so the first
     * call always passes the 200 ms check.
     */
    private long mCurTimestamp;

    /**
     * 是否需要拦截返回键：为true时返回键交由页面的window.back()处理
     */
    private boolean mInterruptBackPress = false;

    /**
     * 支持Weak
     */
    protected WeakHandler<FragmentWebLoadingBase> mHandler = WeakHandlerHelper.getWeakHandler(this, new
                    WeakHandlerHelper.IHandler<FragmentWebLoadingBase>() {
                @Override
                public void handleMessage(Message msg, FragmentWebLoadingBase fragment) {
                    // Messages go to handleFragmentMessage, which does nothing here so subclasses
                    // can override it; the same handler runs the delayed reveal posted by
                    // customPageFinished, and onDestroy empties its queue.
                    fragment.handleFragmentMessage(msg);
                }
            }
    );

    /**
     * Assigned in setSettings; it stays null if the WebView could not be created, which is why
     * initData and removeWebView check it first.
     */
    protected WebSettings mWebSettings;

    /**
     * Both scripts call the page's function only when the page defines it, so pages without back()
     * or resume() are not affected when they run.
     */
    private static final String KEY_JS_BACK_PRESS = "javascript:if(window.back){back()}";

    private static final String KEY_JS_PAGE_RESUME = "javascript:if(window.resume){resume()}";

    @Override
    public void onAttach(Context context) {
        // Each lifecycle callback reports to FragmentInjector with the same three labels before
        // calling super.
        FragmentInjector.INSTANCE.injectOnAttach("Account", "Diff_Webview", "FragmentWebLoadingBase");
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate("Account", "Diff_Webview", "FragmentWebLoadingBase", getArguments());
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView("Account", "Diff_Webview", "FragmentWebLoadingBase");
        // initView has to run before initData, because initData uses the error view, content view
        // and mWebSettings that initView creates.
        View view = inflater.inflate(R.layout.activity_diff_none_ref_webview, container, false);
        initView(view);
        initData();
        return view;
    }

    protected void handleFragmentMessage(Message message) {
    }

    protected void initData() {
        // The arguments are read without a null check, so they must be set before the view is
        // created.
        final String url = getArguments().getString(WEB_VIEW_INIT_URL, "");
        mTitle = getArguments().getString(WEB_VIEW_DEFAULT_TITLE);
        // An empty URL finishes the host activity, unless a subclass returns true from
        // isNeedPreLoad.
        if (!isNeedPreLoad() && TextUtils.isEmpty(url)) {
            UCLogUtil.e("url is empty or null.");
            onFinish();
            return;
        }
        setHasOptionsMenu(true);
        initInterruptBackPress(url);
        // Text zoom is forced to 100 unless the URL has isbigfont=true and the device language tag
        // is zh-CN; for example, isbigfont=true on an en-US device still gets 100.
        if (!(initBigTextSize(url) && "zh-CN".equalsIgnoreCase(UCDeviceInfoUtil.getLanguageTag()))) {
            if (mWebSettings != null) {
                mWebSettings.setTextZoom(100);
            }
        }
        mNetStatusErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the error view requests the initial URL again, with this fragment's hash
                // code.
                requestUrl(url, FragmentWebLoadingBase.this.hashCode());
            }
        });
        boolean isConnectNet = NetInfoHelper.isConnectNet(BaseApp.mContext);
        mCountry = Locale.getDefault().getCountry();
        mLanguage = UCDeviceInfoUtil.getLanguage() + "/" + UCDeviceInfoUtil.getLanguageTag();
        // When offline, no load is attempted: the error view is ended with code 3 and the content
        // is hidden, and the retry listener set above starts the load later.
        if (!isConnectNet) {
            mNetStatusErrorView.endLoading(false, 3);
            mContentView.setVisibility(View.GONE);
        } else {
            requestUrl(url, hashCode());
        }
    }


    /**
     * 是否需要预加载
     *
     * @return 是否需要
     */
    protected boolean isNeedPreLoad() {
        return false;
    }

    protected void requestUrl(String url, int hashCode) {
        // Does nothing if the WebView could not be created; otherwise the WebView's
        // checkAndLoadUrl gets a new MyWebViewClient.
        if (mWebView != null) {
            mWebView.checkAndLoadUrl(url, hashCode, getWebViewClient());
        }
    }

    protected boolean initBigTextSize(String url) {
        // True only when the isbigfont query value equals "true", ignoring case; a missing
        // parameter or a parse exception gives false.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String value = urlQuerySanitizer.getValue(KEY_IS_BIGFONT_KEY);
                return "true".equalsIgnoreCase(value);

            } catch (Exception ignore) {
            }
        }

        return false;
    }

    public void initInterruptBackPress(String url) {
        // An empty URL or a parse exception keeps the previous flag; any other URL resets it, so
        // navigating to a URL without interruptbackkey turns interception off again.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String interruptBackKeyValue = urlQuerySanitizer.getValue(KEY_INTERUPT_BACK_KEY);
                mInterruptBackPress = "true".equalsIgnoreCase(interruptBackKeyValue);

            } catch (Exception ignore) {
            }
        }
    }

    public WebSettings getWebSettings() {
        return mWebSettings;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public MyWebViewClient getWebViewClient() {
        // A new client is built on each call, so initView and every requestUrl call each get their
        // own.
        return new MyWebViewClient(this);
    }

    protected WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {

            @Nullable
            @Override
            public Bitmap getDefaultVideoPoster() {
                // Falls back to the bundled launcher icon when the platform supplies no default
                // video poster.
                if (super.getDefaultVideoPoster() == null) {
                    return BitmapFactory.decodeResource(getResources(),
                            R.drawable.ic_launcher_nearme_usercenter);
                }
                return super.getDefaultVideoPoster();
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Only calls super, so the title set from the arguments is not replaced by the
                // page title.
                super.onReceivedTitle(view, title);
            }
        };
    }

    /**
     * 供子类复写，返回一些自定义的方法集合
     */
    protected Object getJsInterface() {
        // The default bridge object exposes only an empty method, under the name "defaultIntf".
        return new DefaultInterface();
    }

    /**
     * 供子类复写，Js脚本调用本地接口的名称
     */
    protected String getJsInterfaceName() {
        return "defaultIntf";
    }

    @SuppressLint("JavascriptInterface")
    protected void initView(View view) {
        mContentView = view.findViewById(R.id.wv_container);
        mNetStatusErrorView = view.findViewById(R.id.web_error_view);
        try {
            // Any existing WebView is torn down first; if construction throws, mWebView stays null
            // and the method returns before any clients or settings are applied.
            if (mWebView != null) {
                removeWebView();
            }
            mWebView = new TimeoutCheckWebView(getActivity());
        } catch (Exception ignored) {
        }
        if (mWebView == null) {
            return;
        }
        mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentView.addView(mWebView);
        ViewCompat.setNestedScrollingEnabled(mWebView, true);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setFadingEdgeLength(0);
        mWebView.setWebViewClient(getWebViewClient());
        mWebView.setWebChromeClient(getWebChromeClient());
        // The bridge is added before setSettings turns JavaScript on, so it is already there for
        // the first page.
        mWebView.addJavascriptInterface(getJsInterface(), getJsInterfaceName());
        setSettings();
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returns true, which consumes the long press, only when Version.hasM() is false.
                return !Version.hasM();

            }
        });
        // Downloads are handed to AcWebViewDownloadManager and the result is shown as a toast;
        // requireActivity and requireContext throw if the fragment is no longer attached.
        mWebView.setDownloadListener(((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            UCLogUtil.d("onStartDownload.");
            AcWebViewDownloadManager.download(requireActivity(), url, (success, message) -> {
                if (success) {
                    CustomToast.showToast(requireContext(), R.string.ac_downloading);
                } else {
                    CustomToast.showToast(requireContext(), R.string.ac_download_failed);
                }
            });
        }));
    }

    private void removeWebView() {
        if (null != mWebView) {
            // Teardown order: unregister from DeviceStatusDispatcher by the WebView's hash, detach
            // it from its parent, stop loading, turn JavaScript off, clear it, and destroy it
            // last; clearing the field lets every later null check see that it is gone.
            DeviceStatusDispatcher.getInstance(mWebView.getContext()).unRegitserSms(mWebView.hashCode());
            ViewParent parent = mWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mWebView);
            }
            mWebView.stopLoading();

            //停用JS
            if (mWebSettings != null) {
                mWebSettings.setJavaScriptEnabled(false);
            }
            mWebView.setTag(null);
            mWebView.clearHistory();
            mWebView.clearView();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
    }

    /**
     * 支持暗黑的转换
     *
     * @param status t or f
     */
    private void setForkDark(boolean status) {
        // Does nothing when Version.hasQ() is false; otherwise it makes the background transparent
        // and sets forced dark to AUTO or OFF. It relies on mWebSettings already being set by
        // setSettings.
        if (!Version.hasQ()) {
            return;
        }
        if (mWebView != null) {
            if (getActivity() != null) {
                getWebView().setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mWebView.setForceDarkAllowed(status);
                mWebSettings.setForceDark(status ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    private boolean initDarkMode(String url) {
        // Reads isHTSystemDarkMode from the URL, treats only "true" (ignoring case) as on, applies
        // it through setForkDark and returns it; an empty URL or an exception returns false and
        // leaves dark mode as it was.
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String darkMode = urlQuerySanitizer.getValue(KEY_IS_DARKMODE_KEY);
                boolean status = "true".equalsIgnoreCase(darkMode);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setForkDark(status);
                }
                return status;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    private void setSettings() {
        if (mWebView == null) {
            return;
        }

        WebSettings webSetting = mWebView.getSettings();
        // The settings are kept in mWebSettings so that zoom, dark mode and teardown can change
        // them later.
        mWebSettings = webSetting;
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSetting.setSupportZoom(false);
        // The user agent starts from the WebView's default string, gains isMagicWindow and isPanel
        // as "1" or "0" only when the host is UcLoadingWebActivity, and always gets the "account"
        // business tag.
        WebProUaBuilder builder = WebViewHelper.INSTANCE.getUaBuilder(webSetting.getUserAgentString(), requireActivity());
        if (requireActivity() instanceof UcLoadingWebActivity) {
            builder.append("isMagicWindow", AcFoldScreenUtils.isMagicWindowsForOS13(requireActivity()) ? "1" : "0")
                    .append("isPanel", ((UcLoadingWebActivity) requireActivity()).panelMode ? "1" : "0");
        }
        builder.appendBusiness("account");
        webSetting.setUserAgentString(builder.buildString());
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowContentAccess(false);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        // The database path points to a private directory created through getDir with
        // MODE_PRIVATE.
        String dir = mWebView.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSetting.setDatabasePath(dir);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        //Android 5.0以上允许使用三方cookie
        if (Version.hasL()) {
            // Third-party cookies are accepted only when Version.hasL() is true.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
        H5ThemeHelper.injectTheme(mWebView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Forced dark starts off; only an isHTSystemDarkMode=true URL seen during navigation
            // turns it on.
            setForkDark(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to H5ThemeHelper, so the page follows night-mode changes
        // without being reloaded.
        H5ThemeHelper.updateNightMode(getActivity(), newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The title from the arguments is applied to the activity when the options menu is built,
        // which setHasOptionsMenu(true) in initData makes happen.
        if (isAdded() && !TextUtils.isEmpty(mTitle)) {
            getActivity().setTitle(mTitle);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated("Account", "Diff_Webview", "FragmentWebLoadingBase");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart("Account", "Diff_Webview", "FragmentWebLoadingBase");
        super.onStart();
    }

    @Override
    public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume("Account", "Diff_Webview", "FragmentWebLoadingBase");
        super.onResume();
        if (mWebView != null) {
            // On resume the WebView is resumed and focused, then the page's resume() is called;
            // that call falls under runJSMethod's 200 ms throttle and can be dropped.
            mWebView.onResume();
            mWebView.requestFocus();
            runJSMethod(KEY_JS_PAGE_RESUME);
        }
    }

    @Override
    public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause("Account", "Diff_Webview", "FragmentWebLoadingBase");
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop("Account", "Diff_Webview", "FragmentWebLoadingBase");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView("Account", "Diff_Webview", "FragmentWebLoadingBase");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy("Account", "Diff_Webview", "FragmentWebLoadingBase");
        // The handler queue is emptied after teardown, so a pending reveal from customPageFinished
        // never runs on destroyed views.
        removeWebView();
        if (mNetStatusErrorView != null) {
            mNetStatusErrorView.onDestroy();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * just finish activity
     */
    public void onFinish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void loadUrl(String url) {
        // Ignores empty URLs and does nothing when there is no WebView.
        if (!TextUtils.isEmpty(url) && mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    protected void customPageStart(WebView view, String url) {
        // Each page start shows loading and hides the content until customPageFinished reveals it.
        mNetStatusErrorView.startLoading();
        mContentView.setVisibility(View.GONE);
    }

    public void customPageFinished(WebView view, String url) {
        // The reveal is skipped when the error view's finish tag is set; otherwise it runs 200 ms
        // later through mHandler.
        if (!mNetStatusErrorView.getFinishTag()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNetStatusErrorView.endLoading();
                    mContentView.setVisibility(View.VISIBLE);
                }
            }, 200L);
        }
    }

    protected void customReceivedError(WebView view, int errorCode, String failingUrl) {
        // Only http and https failures change the UI; failures with other schemes leave the
        // current view as it is. A timeout passes code 2 to endLoading and any other error passes
        // 3.
        if (!URLUtil.isHttpsUrl(failingUrl) && !URLUtil.isHttpUrl(failingUrl)) {
            return;
        }
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        mContentView.setVisibility(View.GONE);
        if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            mNetStatusErrorView.endLoading(false, 2);
        } else {
            mNetStatusErrorView.endLoading(false, 3);
        }
    }

    protected void customReceivedNetError(int errorCode, String url) {
        if (mWebView != null) {
            mWebView.stopLoading();
        }
        mContentView.setVisibility(View.GONE);
        // Errors from the WebView's own network check pass their code to endLoading unchanged.
        mNetStatusErrorView.endLoading(false, errorCode);
    }

    protected void customShouldOverrideUrlLoading(WebView view, String url) {
        // Each intercepted navigation reads interruptbackkey again and, on Q and later,
        // isHTSystemDarkMode, then loads the URL in the same WebView.
        initInterruptBackPress(url);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            initDarkMode(url);
        }
        view.loadUrl(url);
    }

    /**
     * 执行那些在Javascript脚本里自定义的方法
     *
     * @param method js函数
     */
    public void runJSMethod(final String method) {
        long currentTimestamp = System.currentTimeMillis();
        // Any call within 200 ms of the last accepted one is dropped, even a different script; for
        // example, resume accepted at t=1000 means a back call at t=1150 is ignored. The timestamp
        // is updated before the script check, so a rejected string also starts a new 200 ms
        // window.
        if (currentTimestamp - mCurTimestamp < 200) {
            return;
        }
        mCurTimestamp = currentTimestamp;
        if (isJSMethod(method) && isAdded() && mWebView != null) {
            BackgroundExecutor.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // loadUrl is posted to the UI thread, so runJSMethod can be called from any
                    // thread.
                    UCLogUtil.i("run js method = " + method);
                    //使用loadUrl执行JS
                    mWebView.loadUrl(method);
                }
            });
        }
    }

    /**
     * 判断是否JS函数调用
     *
     * @param method 函数名
     * @return 是否是Js函数调用
     */
    protected boolean isJSMethod(String method) {
        // Only strings that start with the "javascript:" prefix count as script calls.
        return !TextUtils.isEmpty(method) && method.startsWith("javascript:");
    }


    protected boolean isLoadInCurPage(String url) {
        // A case-sensitive substring check, so the marker matches anywhere in the URL, including
        // the query or fragment.
        return !TextUtils.isEmpty(url)
                && url.contains("LoadInCurrentPage=true");
    }

    protected int getSmsCodeLenght() {
        // Returns a fixed 6; subclasses can override it.
        return 6;
    }

    @Override
    public boolean onBackPressed() {
        // 拦截返回键的情况下，由页面提供的window.back()处理
        if (mInterruptBackPress) {
            // With interception on, this always returns true. A visible error view finishes the
            // activity whether online or not; offline with no error view shows it; online with no
            // error view calls the page's back(), which the 200 ms throttle can drop.
            boolean connectNet = NetInfoHelper.isConnectNet(BaseApp.mContext);
            if (!connectNet) {
                if (mNetStatusErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    mNetStatusErrorView.endLoading(false, 3);
                    mContentView.setVisibility(View.GONE);
                }
            } else {
                if (mNetStatusErrorView.getVisibility() == View.VISIBLE) {
                    onFinish();
                } else {
                    runJSMethod(KEY_JS_BACK_PRESS);
                }
            }
            return true;
        }
        // Returning false leaves back handling to the host.
        return false;
    }

    public boolean isInterruptBackPress() {
        return mInterruptBackPress;
    }

    /**
     * 设置返回键
     *
     * @param interruptBackPress 是否需要拦截
     */
    public void setKeyInteruptBackKey(boolean interruptBackPress) {
        this.mInterruptBackPress = interruptBackPress;
    }

    public static FragmentWebLoadingBase newInstance() {
        // Creates a fragment with no arguments; arguments holding WEB_VIEW_INIT_URL must be set
        // before its view is created.
        return new FragmentWebLoadingBase();
    }

    private boolean needProceed(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        // The type is guessed from the URL's file-name extension; for example, "a.png" gives
        // image/png, which returns true. An empty URL or an unknown type also returns true.
        String type = URLConnection.guessContentTypeFromName(url);
        if (TextUtils.isEmpty(type)) {
            return true;
        } else {
            return type.startsWith("image") || type.startsWith("video")
                    || type.startsWith("text") || type.startsWith("audio")
                    || type.startsWith("application");
        }
    }

    /**
     * 通过软引用持有Fragment的WebViewClient
     */
    private static class MyWebViewClient extends TimeoutCheckWebView.NetCheckWebViewClient {
        /**
         * start holds the time of the last onPageStarted and is used to log load cost; the soft
         * reference means the client does not keep the fragment strongly reachable.
         */
        long start;
        SoftReference<FragmentWebLoadingBase> fragmentReference;

        public MyWebViewClient(FragmentWebLoadingBase fragment) {
            fragmentReference = new SoftReference<>(fragment);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Finished events are passed on only while the fragment is added and still has its
            // WebView, so callbacks that arrive after teardown are ignored.
            if (fragmentReference != null && fragmentReference.get() != null && fragmentReference.get().isAdded() && fragmentReference.get().mWebView != null) {
                UCLogUtil.d("onPageFinished url = " + url + " , cost time = " + (System.currentTimeMillis() - start));
                fragmentReference.get().customPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (fragmentReference != null && fragmentReference.get() != null && fragmentReference.get().isAdded() && fragmentReference.get().mWebView != null) {
                start = System.currentTimeMillis();
                UCLogUtil.d("start url = " + url + " , start time = " + start);
                // Records the URL on the WebView as the one currently shown.
                fragmentReference.get().mWebView.setmCurShowUrl(url);
                fragmentReference.get().customPageStart(view, url);
            }
        }

        @Override
        protected void onReceiveNetError(int errorCode, String url) {
            // Unlike the page callbacks, network and SSL errors need only a live fragment
            // reference, not isAdded.
            if (fragmentReference != null && fragmentReference.get() != null) {
                fragmentReference.get().customReceivedNetError(errorCode, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (fragmentReference != null && fragmentReference.get() != null && fragmentReference.get().isAdded() && fragmentReference.get().mWebView != null) {
                fragmentReference.get().customReceivedError(view, errorCode, failingUrl);
            }
        }


        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (fragmentReference != null && fragmentReference.get() != null) {
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
                UCLogUtil.d("onReceivedSslError error = " + sslError.toString());
                // SSL_DATE_INVALID maps to code 4 and any other SSL error maps to 3; the code then
                // goes through customReceivedNetError, which stops loading and shows the error
                // view.
                int error = 3;
                if (SslError.SSL_DATE_INVALID == sslError.getPrimaryError()) {
                    error = 4;
                }
                fragmentReference.get().customReceivedNetError(error, sslError.getUrl());
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Requests that UwsWebViewGrayInterceptor flags are answered by the interceptor
            // instance; all other requests go to the superclass.
            if (UwsWebViewGrayInterceptor.needAppendGray(request)) {
                return UwsWebViewInterceptorInst.getInstance().interceptRequest(view.getContext(), request);
            }
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView that navigation was handled, because the fragment
            // loads the URL itself; once the fragment is gone, false lets the WebView load it
            // normally.
            if (fragmentReference != null && fragmentReference.get() != null) {
                fragmentReference.get().customShouldOverrideUrlLoading(view, url);
                return true;
            } else {
                return false;
            }
        }

        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // The String overload only delegates to the superclass.
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * An inner class, so the bridge object holds a reference to this fragment; empty() is the only
     * method pages can call.
     */
    private class DefaultInterface {
        @SuppressWarnings("unused")
        @JavascriptInterface
        public void empty() {
        }
    }
}
