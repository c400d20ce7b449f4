package com.ixlalor.account.ui;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlalor.account.util.NetworkUtils;

/**
 * The web content screen's page client: pages load in the web view itself, and a main-frame load
 * error without network shows the screen's no-network view.
 */
public class WebClientImpl extends WebViewClient {
    private final WebContentActivity activity;

    public WebClientImpl(WebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame() && !NetworkUtils.isNetworkAvailable(activity)) {
            activity.onError();
        }
    }
}
