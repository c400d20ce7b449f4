/*
 * Shows a web page whose address comes from the launching Intent's "extra_url" extra, in a WebView
 * configured here with storage, cache, a JavaScript bridge, its clients and a theme. onCreate
 * reads and normalizes the URL, then loads it with a timeout, passing the static open counter to
 * the load. Taps on http(s) links are intercepted and posted to the handler as message 1 after 300
 * ms. handlerServerMessage then loads the link in place if it arrived before the page finished (a
 * redirect), or otherwise opens a new instance of this activity. Loading progress and failures are
 * shown through the error view, and clicking it retries the load.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.eventbus.NetStatusErrorView;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.webview.TimeoutCheckWebView;
import com.platform.usercenter.support.webview.NavigationHelper;
import com.platform.usercenter.webview.JSInterface;

import com.platform.usercenter.tools.io.FileUtils;

import java.io.File;

import com.ixlalor.account.util.NetworkUtils;

import com.platform.usercenter.tools.os.Version;

import com.platform.usercenter.tools.ui.Views;

import jd.Logger;

/**
 * 功能描述：通用的活动网页展示页面
 */
public class UCActivityShowActivity extends BaseCommonActivity {
    /**
     * Normalized address from the Intent, reused by retryLoad and onResume, and by onReceivedError
     * to tell whether the main page itself failed.
     */
    private String pageUrl;
    private TimeoutCheckWebView webView;
    private NetStatusErrorView errorView;
    private RelativeLayout container;
    /**
     * Flags written by the WebView client callbacks; finished decides whether a later intercepted
     * link counts as a redirect.
     */
    private WebPageState pageState = new WebPageState();
    /**
     * Checked in onResume: when true the page is reloaded once and the flag is cleared.
     */
    private boolean needReload = false;
    /**
     * Assigned in initWebSettings and null before that, which is why applyForceDark and
     * onPageFinished check it.
     */
    protected WebSettings webSettings;

    /**
     * 启动次数
     */
    private static int openCount;

    /**
     * Static, so it counts live instances across the process: incremented in initData and
     * decremented in onDestroy. Its value is also passed to loadUrlWithTimeout and to the cancel
     * call in onDestroy, and it gates cache clearing.
     */
    private static void incrementOpenCount() {
        openCount++;
    }

    private static void decrementOpenCount() {
        openCount--;
    }


    /**
     * Only forwards page titles to the toolbar through setWebTitle.
     */
    private final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.i("onReceivedTitle = " + title);
            setWebTitle(title);
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * 请求状态
     */
    private class WebPageState {
        /**
         * 结束请求
         */
        public boolean finished;
        public boolean started;
        /**
         * 重定向
         */
        public boolean redirected;
    }

    /**
     * 解析链接中的 isHTSystemDarkMode 参数并应用强制暗色模式
     */
    private boolean applyDarkModeParam(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                // A URL without the parameter gives a null value, which equalsIgnoreCase treats as
                // false, so dark mode is switched off; for example, "...?isHTSystemDarkMode=TRUE"
                // switches it on.
                UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(url);
                String isDarkMode = urlQuerySanitizer.getValue("isHTSystemDarkMode");
                boolean isForceDarkEnable = "true".equalsIgnoreCase(isDarkMode);
                applyForceDark(isForceDarkEnable);
                return isForceDarkEnable;
            } catch (Exception ex) {
                // A parse failure leaves the current dark mode untouched and reports false.
                return false;
            }
        }
        return false;
    }

    /**
     * One client is shared by every load: it is set on the WebView and passed again to each
     * loadUrlWithTimeout call, and its failure callbacks all end the error view's loading state
     * with a code.
     */
    private final TimeoutCheckWebView.TimeoutWebViewClient webViewClient = new TimeoutCheckWebView.TimeoutWebViewClient() {
        @Override
        protected void onTimeout(int errorCode, String errorDesc) {
            // Stops the load and shows the failure state with the code supplied by the timeout
            // check.
            if (webView != null) {
                webView.stopLoading();
            }
            if (errorView != null) {
                errorView.endLoading(false, errorCode);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //更新web page 标题
            setTitle(view.getTitle());
            // Marks the page as done, so later intercepted links open in a new activity instead of
            // replacing this page.
            pageState.finished = true;
            // Turns image loading back on when initWebSettings disabled it (before KitKat), so
            // images load only after the page itself.
            if (webSettings != null && !webSettings.getLoadsImagesAutomatically()) {
                webSettings.setLoadsImagesAutomatically(true);
            }

            // The finish tag keeps the loading state from being ended twice.
            if (!errorView.getFinishTag()) {
                errorView.endLoading();
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageState.started = true;
            // When offline, the error view has already been put into failure code 3, so the
            // loading state is not started.
            if (checkNetworkUnavailable()) {
                return;
            }
            showLoading();
            errorView.startLoading();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Logger.debug("", "errorCode = " + errorCode);
            // Errors for URLs that are neither http nor https are ignored.
            if (!URLUtil.isHttpsUrl(failingUrl) && !URLUtil.isHttpUrl(failingUrl)) {
                return;
            }
            if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_HOST_LOOKUP) {
                webView.stopLoading();
            }
            // Code -8 on the main page URL selects error code 2; every other web error, including
            // -8 on another URL, gives 3.
            if (errorCode == -8 && TextUtils.equals(failingUrl, pageUrl)) {
                //时间错误
                errorView.endLoading(false, 2);
            } else {
                errorView.endLoading(false, 3);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            Logger.error("onReceivedSslError error = " + error.toString());
            // The default code is 3; a certificate date error picks 4.
            int errorCode = 3;
            if (android.net.http.SslError.SSL_DATE_INVALID == error.getPrimaryError()) {
                errorCode = 4;
            }
            if (view != null) {
                view.stopLoading();
            }
            errorView.endLoading(false, errorCode);
        }

        /**
         * 跳转Page拦截
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String next) {
            // The parameter shadows the field, hence the qualified access; this records the URL of
            // the page the link was tapped on.
            if (UCActivityShowActivity.this.webView != null) {
                UCActivityShowActivity.this.webView.setmCurShowUrl(webView.getUrl());
            }
            //解析出黑暗模式状态，是否需要切换
            applyDarkModeParam(next);
            // Web links are handled by this activity and the WebView is told not to load them;
            // other schemes fall through to the WebView's default handling.
            if (URLUtil.isHttpUrl(next) || URLUtil.isHttpsUrl(next)) {
                //页面还未加载结束时的跳转视为重定向
                pageState.redirected = !pageState.finished;
                // Removing any pending message 1 first collapses a burst of links within 300 ms
                // into the last one.
                mHandler.removeMessages(1);
                Message msg = mHandler.obtainMessage(1);
                msg.getData().putString("msg_key_next_page_url", next);
                mHandler.sendMessageDelayed(msg, 300);
                return true;
            }
            return false;
        }
    };

    private void setWebTitle(String title) {
        Logger.i("setWebTitle = " + title);
        // Html.fromHtml turns entities and tags in the page title into displayable text.
        mToolbar.setTitle(Html.fromHtml(title));
    }


    /**
     * 检测网络情况
     */
    private boolean checkNetworkUnavailable() {
        // Code 3 here matches the generic load failure used by the client callbacks.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            errorView.endLoading(false, 3);
            return true;
        }
        return false;
    }

    private void showLoading() {
        errorView.endLoading();
    }

    /**
     * 打开下一个页面
     */
    private void loadNextPage(String url) {
        Logger.debug("", "url = " + url);

        // redirected is read when the delayed message runs, so it reflects the most recently
        // intercepted link.
        if (pageState.redirected) {
            webView.loadUrl(url);
        } else {
            // Each new instance increments openCount in its own initData.
            Intent intent = new Intent(getSelfContext(), UCActivityShowActivity.class);
            intent.putExtra("extra_url", url);
            startActivity(intent);
        }

    }

    private void initData() {
        //加载的url地址
        pageUrl = getIntent().getStringExtra("extra_url");

        //判空操作
        if (TextUtils.isEmpty(pageUrl)) {
            // finish() does not end onCreate, so the counter below is still incremented; onDestroy
            // balances it.
            finish();
        } else {
            if (!pageUrl.startsWith("file:///") && !pageUrl.startsWith("http://") && !pageUrl.startsWith("https://")) {
                pageUrl = "http://" + pageUrl;
            }
        }
        incrementOpenCount();
    }

    private void statisticsStartPage() {
        getIntent().getStringExtra("extra_page_title");
        getIntent().getStringExtra("extra_source_page_id");
    }

    private void initViews() {
        mToolbar = findViewById(R.id.tb);
        webView = Views.findViewById(this, R.id.wv_web);
        errorView = Views.findViewById(this, R.id.web_error_view);
        //加载错误Error的实现
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retryLoad();
            }
        });
        Logger.i("openCount = " + openCount);
        // Must run after webView is found, since it clears that WebView's cache and reads its
        // settings.
        initWebSettings();
        container = Views.findViewById(this, R.id.container);
        setToolBar(mIsNeedRedrawTranslucentBar, container, webView);
        // If offline at start the first load is skipped, and clicking the error view later calls
        // retryLoad.
        if (!checkNetworkUnavailable()) {
            showLoading();
            webView.loadUrlWithTimeout(pageUrl, openCount, webViewClient);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void enableTransitionGroup() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.setTransitionGroup(true);
        }
    }


    @SuppressLint("JavascriptInterface")
    private void initWebSettings() {
        enableTransitionGroup();
        // Runs before the getDir calls below, which recreate the database and cache directories it
        // may have deleted.
        clearWebCacheIfExpired();
        webSettings = webView.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);
        String dirsDatabase = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dirsDatabase);
        webSettings.setAppCacheEnabled(true);
        String dirsCache = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(dirsCache);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        // 是否可访问本地文件
        webSettings.setAllowFileAccess(false);
        // 是否允许访问 content URL
        webSettings.setAllowContentAccess(false);
        // 设置网页是否应该被加载到概述屏幕模式，即缩放至屏幕的大小。针对支持双击缩放的网页，设置页面加载的开始缩放页面完全缩小的程度。
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setTextZoom(100);
        // Before KitKat, images wait until onPageFinished turns them back on, and rendering uses a
        // software layer.
        if (Version.hasKitKat()) {
            webSettings.setLoadsImagesAutomatically(true);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        String userAgent = webSettings.getUserAgentString() + NavigationHelper.getUserAgentSuffix();
        webSettings.setUserAgentString(userAgent);
        // Exposes JSInterface to page scripts under the name "android", sharing this activity's
        // handler.
        webView.addJavascriptInterface(new JSInterface(this, webView, mHandler, mIsFromPush), "android");
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        // 开启第三方cookie支持
        if (Version.hasL()) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // The theme is injected and forced dark is then switched off; a link carrying
        // isHTSystemDarkMode=true can later switch it on through applyDarkModeParam.
        H5ThemeHelper.injectTheme(webView, false);
        applyForceDark(false);
    }

    /**
     * 重试加载
     */
    private void retryLoad() {
        webView.loadUrlWithTimeout(pageUrl, openCount, webViewClient);
    }


    /**
     * Does nothing before Android Q or while webView is null; the transparent background is set
     * whichever mode is chosen, but forced dark also needs webSettings.
     */
    private void applyForceDark(boolean isForceDarkEnable) {
        if (Version.hasQ()) {
            if (webView != null) {
                webView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && webSettings != null) {
                    webView.setForceDarkAllowed(isForceDarkEnable);
                    webSettings.setForceDark(isForceDarkEnable ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_activity_show_layout);
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with the current openCount value before decrementOpenCount lowers it.
        RequestManager.getRequestProtocol().cancle(openCount);
        if (webView != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
        if (mHandler != null) {
            // Drops any pending delayed link message, so loadNextPage does not run after the
            // WebView is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        decrementOpenCount();
    }
    @Override
    protected void onResume() {
        super.onResume();
        statisticsStartPage();
        if (needReload) {
            webView.loadUrl(pageUrl);
            needReload = false;
        }
    }
    @Override
    protected void handlerServerMessage(Message msg) {
        super.handlerServerMessage(msg);
        switch (msg.what) {
            case 1: //重定向页面
                String nextPageUrl = msg.getData().getString("msg_key_next_page_url");
                if (!TextUtils.isEmpty(nextPageUrl)) {
                    loadNextPage(nextPageUrl);
                }
                break;
        }
    }

    // check and clear cache
    public void clearWebCacheIfExpired() {
        // && binds tighter than ||, so this clears when the cache directory's timestamp is in the
        // future, or when it is at least 10800000 ms (three hours) old and at most one instance is
        // open. Example: with openCount 1 and a directory modified four hours ago, everything is
        // cleared; with a second instance open, nothing is.
        long time = System.currentTimeMillis();
        File file = getDir("cache", Context.MODE_PRIVATE);
        long lastModified = file.lastModified();
        if (time <= lastModified || time - lastModified >= 10800000L && openCount <= 1) {
            Logger.debug("", "clear web cache = ");
            File dbFile = getApplicationContext().getDir("database", Context.MODE_PRIVATE);
            File webviewFile = getApplicationContext().getDir("webview", Context.MODE_PRIVATE);
            // Deletes the app-private cache, database and webview directories plus the app cache
            // directory, then clears the WebView's cache, form data, history, matches, SSL choices
            // and all cookies.
            FileUtils.deleteDir(file);
            FileUtils.deleteDir(dbFile);
            FileUtils.deleteDir(webviewFile);
            FileUtils.deleteDir(getCacheDir());
            webView.clearCache(true);
            webView.clearFormData();
            webView.clearHistory();
            webView.clearMatches();
            webView.clearSslPreferences();
            CookieManager.getInstance().removeSessionCookie();
            CookieManager.getInstance().removeAllCookie();
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first; the activity closes only when no earlier page is
        // left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration to the theme helper so it can update night mode.
        H5ThemeHelper.updateNightMode(this, newConfig);
    }

}
