package com.platform.usercenter.account.uws.view.observer;

import android.graphics.Color;
import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.platform.usercenter.account.uws.view.UwsWebExtFragment;
import com.platform.usercenter.uws.view.UwsCheckWebView;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;

/**
 * The forced dark mode of an account uws page's WebView. A page starts with force dark off until
 * its URL asks for it.
 */
public class UwsWebExtObserver extends UwsBaseObserver {
    private final UwsWebExtFragment fragment;

    public UwsWebExtObserver(UwsWebExtFragment fragment) {
        this.fragment = fragment;
        fragment.addLifecycleObserver(this);
        setForkDark(fragment.mWebView, false);
    }

    /**
     * Reads isHTSystemDarkMode from the URL's query, where "true" in any case counts, and applies
     * it. An empty or unparseable URL gives false.
     */
    public boolean initDarkMode(UwsCheckWebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            boolean isDark = "true".equalsIgnoreCase(new UrlQuerySanitizer(url).getValue("isHTSystemDarkMode"));
            setForkDark(webView, isDark);
            return isDark;
        } catch (Exception e) {
            return false;
        }
    }

    /** Force dark needs Android Q; the WebView turns transparent so the page's own colours show. */
    public void setForkDark(UwsCheckWebView webView, boolean isOpen) {
        if (webView == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setForceDarkAllowed(isOpen);
        webView.getSettings().setForceDark(isOpen ? WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
    }
}
