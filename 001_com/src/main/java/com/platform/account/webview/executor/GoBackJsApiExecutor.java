/*
 * Handles the vip goBack JS API by stepping back and then answering the page's callback with an
 * empty JSON object, whether or not any navigation happened. With a host present, the activity
 * decides what back means; the web view's history is used only when no host is given.
 */
package com.platform.account.webview.executor;

import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Keep;

import com.heytap.webview.extension.activity.WebExtActivity;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@JsApi(method = "goBack", product = "vip")
@Keep
public class GoBackJsApiExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GoBackJsApiExecutor";

    /**
     * A WebExtActivity pops its own back stack through popBack; any other activity gets the normal
     * back-button handling.
     */
    private void goBack(WebView webView, JsApiHost host) {
        if (host != null) {
            //webExtActivity 处理
            ComponentActivity activity = host.getActivity();
            if (activity instanceof WebExtActivity) {
                ((WebExtActivity) activity).popBack();
            } else {
                activity.onBackPressed();
            }

        } else {
            // canGoBack guards the call, so nothing happens when the history is empty.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            }
        }
    }

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments apiArguments, ApiCallback apiCallback) {
        WebView webView = host.getWebView(WebView.class);
        goBack(webView, host);
        apiCallback.success(new JSONObject());
    }
}
