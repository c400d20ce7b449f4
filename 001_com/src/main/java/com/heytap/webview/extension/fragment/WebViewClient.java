package com.heytap.webview.extension.fragment;

/** The web view client of a {@link WebExtFragment}. */
public class WebViewClient extends android.webkit.WebViewClient {
    protected final WebExtFragment fragment;

    public WebViewClient(WebExtFragment fragment) {
        this.fragment = fragment;
    }
}
