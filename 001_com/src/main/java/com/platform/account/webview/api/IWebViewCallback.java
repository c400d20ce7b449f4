package com.platform.account.webview.api;

/** Told how a web container page ended: with the page's result, or with a {@link WebViewError} code. */
public interface IWebViewCallback {
    void onSuccess(String data);

    void onError(int errorCode, String message);
}
