package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/** Sends the answer of one JS api call back to the page. */
public interface IJsApiCallback {
    void invoke(JSONObject response);

    default void success(JSONObject result) {
        JsApiResponse.invokeSuccess(this, result);
    }
}
