/*
 * Hosts one web page in a timeout-checked WebView inside an activity, with a loading and error
 * view, a toolbar showing the page title, and login-cookie sync. onCreate reads the target URL
 * from the intent, counts the instance in the static openCount, may wipe WebView storage,
 * configures the WebView and starts a timed load. Links the page follows are not loaded directly:
 * the WebView client posts them through mHandler to handlerServerMessage, which either reuses this
 * WebView or starts a new instance of the activity. Page callbacks drive errorView through
 * startLoading and endLoading with numeric codes, and onDestroy tears the WebView down and
 * decrements openCount.
 */
package com.platform.usercenter.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.tools.env.EnvConstantManager;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.thread.BackgroundExecutor;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Version;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.NewDBAccountEntity;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.support.webview.StatHelper;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.WebViewLauncher;

import java.io.File;
import java.util.HashMap;

public class UCActivityShowActivity extends BaseCommonActivity {

    /**
     * Number of live instances across the process: incremented in initUrl and decremented in
     * onDestroy. It is passed as the request id to loadUrlWithTimeout and read by clearWebCache.
     */
    private static int openCount = 0;
    private String targetUrl;
    private TimeoutCheckWebView webView;
    private NetStatusErrorView errorView;
    protected String pageTitle;
    /**
     * Per-instance page progress flags; shouldOverrideUrlLoading uses them to decide whether a
     * clicked link reuses this WebView.
     */
    private PageState pageState = new PageState();
    private RelativeLayout container;

    /**
     * 在登陆后是否需要刷新H5
     */
    private boolean needReload = false;



    /**
     * Message 1 carries the next URL under msg_key_next_page_url, as posted by
     * shouldOverrideUrlLoading. Message 3 re-syncs login cookies. Any other code only reaches the
     * superclass.
     */
    @Override
    protected void handlerServerMessage(Message msg) {
        super.handlerServerMessage(msg);
        if (msg.what == 1) {
            // 打开一个URL
            String url = msg.getData().getString("msg_key_next_page_url");
            if (!TextUtils.isEmpty(url)) {
                openUrl(url);
            }
        } else if (msg.what == 3) {
            // 同步登录状态
            syncLoginState();
        }
    }

    /**
     * initUrl must run before initViews. initViews loads targetUrl, and clearWebCache, reached
     * through initWebSettings, reads the openCount that initUrl has just incremented.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_activity_show_layout);
        statisticsStartPage();
        initUrl();
        initViews();
    }

    /**
     * Reads the page title and source page id from the intent and reports the page start;
     * pageTitle stays null when the extra is absent.
     */
    protected void statisticsStartPage() {
        pageTitle = getIntent().getStringExtra("extra_page_title");
        String pageId = getIntent().getStringExtra("extra_source_page_id");
        StatHelper.onPageStart(pageId, getClass().getName(), pageTitle, (HashMap) null);
    }

    private void initUrl() {
        targetUrl = getIntent().getStringExtra("extra_url");
        if (TextUtils.isEmpty(targetUrl)) {
            finish();
        } else if (!targetUrl.startsWith("file:///")
                && !targetUrl.startsWith("http://")
                && !targetUrl.startsWith("https://")) {
            targetUrl = "http://" + targetUrl;
        }
        openCount++;
    }

    private void initViews() {
        mToolbar = findViewById(R.id.tb);

        webView = Views.findViewById(UCActivityShowActivity.this, R.id.wv_web);
        errorView = Views.findViewById(UCActivityShowActivity.this, R.id.web_error_view);
        errorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reloadPage();
            }
        });
        UCLogUtil.e("openCount = " + openCount);
        initWebSettings();
        container = Views.findViewById(UCActivityShowActivity.this, R.id.container);
        setToolBar(mIsNeedRedrawTranslucentBar, container, webView);
        // checkNetwork returns true when offline, after it has already shown error code 3. The
        // first load therefore starts only when a network is present, and the error view's click
        // handler retries later through reloadPage.
        if (!checkNetwork()) {
            showLoadingView();
            webView.loadUrlWithTimeout(targetUrl, openCount, webViewClient);
        }
    }

    /**
     * Returns true when there is no network connection, after ending the error view's loading
     * state with code 3. Callers treat true as the signal to stop.
     */
    private boolean checkNetwork() {
        if (!NetInfoHelper.isConnectNet(this)) {
            errorView.endLoading(false, 3);
            return true;
        }
        return false;
    }

    /**
     * Walks back through the WebView history first and leaves the activity only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    private void showLoadingView() {
        errorView.startLoading();
    }

    /**
     * 初始化WebView的属性
     */
    private void initWebSettings() {
        // The cache is wiped before the settings below point the database and app cache at the
        // same "database" and "cache" directories that clearWebCache deletes.
        enableTransitionGroup();
        clearWebCache();
        WebSettings webSettings = webView.getSettings();
        // 支持缩放, 默认false
        webSettings.setSupportZoom(false);
        // 开启DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        // 开启database storage API功能
        webSettings.setDatabaseEnabled(true);
        String databasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        // 启用offline web application cache
        webSettings.setAppCacheEnabled(true);
        // application cache api 的缓存路径
        String cachePath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(cachePath);
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 调整图片至适合webview的大小
        webSettings.setUseWideViewPort(true);
        // 关闭文件访问
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);
        // 缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        // 默认缓存使用模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 字体大小不随系统控制更改
        int textZoom = 100;
        webSettings.setTextZoom(textZoom);
        // Before KitKat, automatic image loading starts off and onPageFinished turns it back on
        // once the page has loaded. Later versions load images at once and use a hardware layer.
        if (Version.hasKitKat()) {
            webSettings.setLoadsImagesAutomatically(true);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // 添加UserAgent标识
        webSettings.setUserAgentString(webSettings.getUserAgentString() + NavigationHelper.getUserAgentSuffix());
        // The page's script sees JSInterface as the global object "android", and the interface is
        // given the same mHandler that shouldOverrideUrlLoading posts to.
        webView.addJavascriptInterface(new JSInterface(this, webView, mHandler, mIsFromPush), "android");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        // Injects the H5 theme, then starts with force dark off; applyDarkModeFromUrl can switch
        // it on for each navigated URL.
        H5ThemeHelper.injectTheme(webView, false);
        applyForceDark(false);
    }

    /**
     * Reads the isHTSystemDarkMode query parameter and applies force dark only when it equals
     * "true", ignoring case. "?isHTSystemDarkMode=TRUE" turns it on, while a missing parameter or
     * "1" turns it off. A parse exception leaves the current mode unchanged and returns false.
     */
    private boolean applyDarkModeFromUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String value = sanitizer.getValue("isHTSystemDarkMode");
                boolean isDark = "true".equalsIgnoreCase(value);
                applyForceDark(isDark);
                return isDark;
            } catch (Exception ignored) {
                return false;
            }
        }
        return false;
    }

    /**
     * Acts only on Android Q (API 29) and later with a WebView present. The background is made
     * transparent, force dark is set to AUTO or OFF, and setForceDarkAllowed is kept in step.
     */
    private void applyForceDark(boolean isDark) {
        if (Version.hasQ() && webView != null) {
            webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
            if (Build.VERSION.SDK_INT >= 29) {
                webView.setForceDarkAllowed(isDark);
                webView.getSettings().setForceDark(isDark
                        ? WebSettings.FORCE_DARK_AUTO
                        : WebSettings.FORCE_DARK_OFF);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the theme helper so the page's night mode follows the
        // system setting.
        H5ThemeHelper.updateNightMode(this, newConfig);
    }

    /**
     * 将WebView作为一个整体参与过渡动画
     */
    private void enableTransitionGroup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setTransitionGroup(true);
        }
    }

    /**
     * 从当前Activity打开一个URL
     */
    private void openUrl(String url) {
        // If the current page was still loading when the link was clicked, the link loads in this
        // WebView. Otherwise a new instance of this activity starts with the URL as extra_url,
        // which increments openCount again.
        UCLogUtil.e("", "url = " + url);
        if (pageState.reusable) {
            webView.loadUrl(url);
        } else {
            Intent intent = new Intent(getSelfContext(), UCActivityShowActivity.class);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        }
    }

    /**
     * Both branches set needReload, so the next onResume reloads targetUrl with the updated
     * cookies. A default account with an auth token gets its cookies synced; in every other case
     * the account cookies are removed.
     */
    private void syncLoginState() {
        NewDBAccountEntity accountEntity = NewDBHandlerHelper.getDefaultAccount();
        if (accountEntity != null && !TextUtils.isEmpty(accountEntity.authToken)) {
            WebViewLauncher.syncAccountCookies(getSelfContext(), accountEntity.accountName);
            needReload = true;
        } else {
            WebViewLauncher.removeAccountCookies(getSelfContext());
            needReload = true;
        }
        // The script call is posted to the UI thread because WebView methods must be called there.
        BackgroundExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:hide_logindlg()");
            }
        });
    }

    /**
     * The title received from the page goes to the toolbar, while onPageFinished separately sets
     * the activity title from view.getTitle().
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            UCLogUtil.e("onReceivedTitle = " + title);
            updateToolbarTitle(title);
            super.onReceivedTitle(view, title);
        }
    };

    private void updateToolbarTitle(String title) {
        UCLogUtil.e("setWebTitle = " + title);
        // Html.fromHtml renders entities and tags in the title, so "A &amp; B" shows as "A & B".
        mToolbar.setTitle(Html.fromHtml(title));
    }

    /**
     * One client instance serves the initial timed load, reloadPage and setWebViewClient, so every
     * navigation reports to the same page state and error view.
     */
    private final TimeoutCheckWebView.TimeoutWebViewClient webViewClient = new TimeoutCheckWebView.TimeoutWebViewClient() {

        // Called by TimeoutCheckWebView when a load runs too long; it stops the load and shows the
        // error view with the supplied code.
        @Override
        protected void onTimeout(int errorCode, String url) {
            if (webView != null) {
                webView.stopLoading();
            }
            if (errorView != null) {
                errorView.endLoading(false, errorCode);
            }
        }

        // Http and https links are taken over. The client returns true so WebView does not follow
        // them, and the URL is posted as message 1 after 300 ms. Any message 1 still pending is
        // removed first, so quick repeated clicks open only the last link. Other schemes return
        // false and load in place.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (webView != null) {
                webView.setmCurShowUrl(view.getUrl());
            }
            applyDarkModeFromUrl(url);
            if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
                // 网页未打开完，点击了跳转链接，则将网页设置成可复用
                pageState.reusable = !pageState.finished;
                mHandler.removeMessages(1);
                Message msg = mHandler.obtainMessage(1);
                msg.getData().putString("msg_key_next_page_url", url);
                mHandler.sendMessageDelayed(msg, 300);
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageState.started = true;
            // When offline, the error state set by checkNetwork is kept and no loading view is
            // shown.
            if (checkNetwork()) {
                return;
            }
            showLoadingView();
            errorView.startLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setTitle(view.getTitle());
            pageState.finished = true;
            // Turns image loading back on for the pre-KitKat path, where initWebSettings disabled
            // it.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
            // Calls endLoading() only while getFinishTag is false.
            if (!errorView.getFinishTag()) {
                errorView.endLoading();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            UCLogUtil.e("", "errorCode = " + errorCode);
            if (!URLUtil.isHttpsUrl(failingUrl) && !URLUtil.isHttpUrl(failingUrl)) {
                return;
            }
            if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
                webView.stopLoading();
            }
            // Only a timeout on the activity's own targetUrl uses code 2. A timeout on a followed
            // link, a host lookup failure and any other web error use code 3.
            if (errorCode == ERROR_TIMEOUT && TextUtils.equals(failingUrl, targetUrl)) {
                errorView.endLoading(false, 2);
            } else {
                errorView.endLoading(false, 3);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // In the DEBUG environment, certificate errors are ignored and the load proceeds.
            // Otherwise the default handler, which cancels the request, runs. The error view then
            // shows code 4 for an invalid certificate date and 3 for any other SSL error.
            if (EnvConstantManager.getInstance().DEBUG()) {
                handler.proceed();
            } else {
                super.onReceivedSslError(view, handler, error);
                UCLogUtil.d("onReceivedSslError error = " + error.toString());
                int ec = 3;
                if (SslError.SSL_DATE_INVALID == error.getPrimaryError()) {
                    ec = 4;
                }
                if (view != null) {
                    view.stopLoading();
                }
                errorView.endLoading(false, ec);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the original targetUrl, not the page currently shown, after syncLoginState has
        // changed the cookies.
        if (needReload) {
            webView.loadUrl(targetUrl);
            needReload = false;
        }
    }

    /**
     * The retry always starts from targetUrl with a timeout, using the current openCount as the
     * request id.
     */
    private void reloadPage() {
        webView.loadUrlWithTimeout(targetUrl, openCount, webViewClient);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancleRequestById gets openCount before it is decremented. That matches the id given to
        // loadUrlWithTimeout as long as no other instance was opened or closed in between.
        cancleRequestById(openCount);
        // The WebView is detached from its parent before it is stopped and destroyed.
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Restores the count incremented in initUrl.
        openCount--;
    }

    /**
     * 系统时间异常，或距上次超过3小时且只打开一个页面时，清除WebView缓存
     */
    public void clearWebCache() {
        long currentTime = System.currentTimeMillis();
        File webViewCache = getDir("cache", Context.MODE_PRIVATE);
        long lastModifiedTime = webViewCache.lastModified();
        // && binds tighter than ||. The wipe runs when the clock is at or before the cache
        // directory's modification time, or when at least 3 hours (10,800,000 ms) have passed and
        // this is the only open instance. For example, 4 hours elapsed with openCount 2 keeps the
        // cache.
        if (currentTime <= lastModifiedTime
                || (currentTime - lastModifiedTime) >= 3 * 3600 * 1000
                && openCount <= 1) {
            UCLogUtil.e("", "clear web cache = ");
            File webDatabasePath = getApplicationContext().getDir("database", Context.MODE_PRIVATE);
            File webViewDatabase = getApplicationContext().getDir("webview", Context.MODE_PRIVATE);
            FileUtils.deleteDir(webViewCache);
            FileUtils.deleteDir(webDatabasePath);
            FileUtils.deleteDir(webViewDatabase);
            FileUtils.deleteDir(getCacheDir());
            // Beyond the directories, the WebView's own cache, form data, history, find matches,
            // SSL choices and all cookies, session ones included, are cleared.
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
        }
    }

    /**
     * finished is set in onPageFinished and read by shouldOverrideUrlLoading to derive reusable;
     * started is set in onPageStarted.
     */
    private class PageState {
        public boolean started;
        public boolean finished;
        public boolean reusable;
    }
}
