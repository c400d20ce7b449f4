/*
 * Serves goBack by fetching the page's android WebView and passing it, the page and the request's
 * JSON object to JsSupport.goBack.
 */
package com.platform.usercenter.vip.webview.Executor;

import android.webkit.WebView;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.support.js.JsSupport;

import org.json.JSONException;

/**
 * 手机物理返回
 */
@JsApi(method = "goBack", product = "vip")
public class GoBackExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // The callback is never passed on or invoked, so the page gets no reply from this call.
        WebView mWebView = webPage.getWebView(WebView.class);
        JsSupport.goBack(mWebView, webPage, message.asObject());
    }

}
