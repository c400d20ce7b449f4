package com.ixlalor.account.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The web content screen's chrome client: hands the page load progress (0 to 100) to the screen.
 */
public class WebChromeClientImpl extends WebChromeClient {
    private final WebContentActivity activity;

    public WebChromeClientImpl(WebContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.onProgress(newProgress);
    }
}
