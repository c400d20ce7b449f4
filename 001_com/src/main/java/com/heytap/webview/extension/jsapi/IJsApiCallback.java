package com.heytap.webview.extension.jsapi;

import com.heytap.webview.extension.protocol.JsApiResponse;

/** Sends the answer of one JS api call back to the page (older bridge). */
public interface IJsApiCallback {
    void invoke(JsApiResponse response);
}
