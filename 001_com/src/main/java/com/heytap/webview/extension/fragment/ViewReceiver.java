package com.heytap.webview.extension.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/** Takes the views that a page's onCreateView made: the root, the web view and the status layer. */
public class ViewReceiver {
    View root;
    WebView webView;
    ViewGroup statusLayer;

    public ViewReceiver receiveRoot(View root) {
        this.root = root;
        return this;
    }

    public ViewReceiver receiveWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public ViewReceiver receiveStatusLayer(ViewGroup statusLayer) {
        this.statusLayer = statusLayer;
        return this;
    }
}
