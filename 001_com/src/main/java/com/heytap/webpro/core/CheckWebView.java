package com.heytap.webpro.core;

import android.content.Context;
import android.webkit.WebView;

/** The web view that WebViewPool creates ahead of time. */
public class CheckWebView extends WebView {
    public CheckWebView(Context context) {
        super(context);
    }
}
