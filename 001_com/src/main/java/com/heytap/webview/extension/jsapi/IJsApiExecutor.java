package com.heytap.webview.extension.jsapi;

/** An executor of one JS api method (older bridge). */
public interface IJsApiExecutor {
    void execute(IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback);
}
