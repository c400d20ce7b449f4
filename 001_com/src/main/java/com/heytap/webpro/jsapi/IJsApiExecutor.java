package com.heytap.webpro.jsapi;

/** An executor of one JS api method. */
public interface IJsApiExecutor {
    void execute(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback);
}
