package com.heytap.webview.extension.jsapi;

import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

/** The page that runs JS api calls (older bridge). */
public interface IJsApiFragmentInterface {
    FragmentActivity getActivity();

    <T extends WebView> T getWebView(Class<T> type);
}
