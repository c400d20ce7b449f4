/*
 * Configures the fragment's web view at construction: settings first, then theme injection with
 * force dark switched off. Dark mode can later be turned on from a URL query flag, and
 * destroyWebView tears the view down. webSettings is shared by these steps: configureWebSettings
 * sets it, setForceDarkMode and destroyWebView only act on it when set, so configuration must run
 * first.
 */
package com.platform.usercenter.uws.view.observer;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.heytap.webview.extension.theme.H5ThemeHelper;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.account.uws.view.UwsWebExtFragment;

import com.platform.usercenter.tools.os.Version;

public class UwsWebExtObserver extends UwsBaseObserver {
    public WebSettings webSettings;
    private UwsWebExtFragment fragment;

    public UwsWebExtObserver(UwsWebExtFragment observedOwner){
        observedOwner.addLifecycleObserver(this);
        this.fragment = observedOwner;

        setupWebView();
    }

    public void setupWebView() {
        if (null == fragment){
            return;
        }
        // configure webview settings
        UwsCheckWebView webView = fragment.mWebView;
        configureWebSettings(webView);
        // initialize darkMode style
        initTheme(fragment.mWebView);

    }

    /**
     * Returns whether the URL's isHTSystemDarkMode parameter equals "true" in any case, e.g.
     * "?isHTSystemDarkMode=TRUE" gives true; an empty or unparsable URL gives false, and below
     * Android Q the flag is returned without changing the view.
     */
    public boolean applyDarkModeFromUrl(UwsCheckWebView webView, String url) {

        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                boolean isHTSystemDarkMode = "true".equalsIgnoreCase(sanitizer.getValue("isHTSystemDarkMode"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    setForceDarkMode(webView, isHTSystemDarkMode);
                }
                return isHTSystemDarkMode;
            } catch (Exception e) {
                // do nothing
            }
        }
        return false;
    }

    public void initTheme(UwsCheckWebView webView) {

        // Force dark starts off; applyDarkModeFromUrl may switch it on later.
        H5ThemeHelper.injectTheme(webView, false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkMode(webView, false);
        }
    }

    public void destroyWebView(UwsCheckWebView webView) {
        if (webView != null) {

            // 清空
            if (webView.getParent() != null) {
                // Detaches the view from its parent before destroy, since a destroyed view must
                // not stay in the hierarchy.
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
            }
            webView.stopLoading();
            if (webSettings != null) {
                webSettings.setJavaScriptEnabled(false);
            }
            webView.clearHistory();
            webView.removeAllViews();
            // destroy comes last because the view cannot be used after it.
            webView.destroy();
        }
    }

    public void setForceDarkMode(UwsCheckWebView webView, boolean isOpen) {
        // Force dark needs Android Q.
        if (!Version.hasQ()) {
            return;
        }
        if (null == webView) {
            return;
        }

        if (null != fragment) {
            // The transparent background is set even when webSettings is not yet available and
            // dark mode is left unchanged.
            webView.setBackgroundColor(ContextCompat.getColor(fragment.getActivity(), android.R.color.transparent));
        }

        // 开启暗色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && null != webSettings) {
            webView.setForceDarkAllowed(isOpen);
            // FORCE_DARK_AUTO lets the WebView darken the page; FORCE_DARK_OFF renders it as
            // authored.
            webSettings.setForceDark(isOpen ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
        }
    }


    public void configureWebSettings(UwsCheckWebView webView) {

        if (null == webView) {
            return;
        }

        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSaveFormData(true);
        // 允许打开多窗口
        webSettings.setSupportMultipleWindows(true);
        // 允许自适应分辨率(消除缩放的副作用)
        webSettings.setLoadWithOverviewMode(true);
        // 默认中等
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(false);
        // 禁止访问系统文件内容提供者
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // Stores web databases in the app-private "database" directory; the fragment must be
        // attached so getContext returns a context.
        String dir = fragment.getContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        CookieManager.getInstance().setAcceptCookie(true);
        // Third-party cookies can be set from Android L on.
        if (Version.hasL()) {
            // Third-party cookies need the per-WebView setAcceptThirdPartyCookies, available from
            // Android L.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
    }

}
