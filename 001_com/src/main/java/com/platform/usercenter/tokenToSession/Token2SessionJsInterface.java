package com.platform.usercenter.tokenToSession;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The bridge of the blank page that the web client shows while the token is turned into session
 * cookies: the page hands back the address it was asked to go to.
 */
public class Token2SessionJsInterface {

    private final SyncCookieWebViewClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Token2SessionJsInterface(SyncCookieWebViewClient client) {
        this.client = client;
    }

    @JavascriptInterface
    public void loadRedirectUrl(final String redirectUrl) {
        mainHandler.post(() -> client.loadRedirectUrl(redirectUrl));
    }
}
