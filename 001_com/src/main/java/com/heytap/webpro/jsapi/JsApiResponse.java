/*
 * Every helper ends in invoke, which builds the {"code", "msg", "data"} object and hands it to the
 * callback once. Success uses code 0, and failure uses 5999 unless the caller passes its own code.
 */
package com.heytap.webpro.jsapi;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the answers {"code", "msg", "data"} that executors send to the page. */
public final class JsApiResponse {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 5999;

    private JsApiResponse() {
    }

    public static void invokeSuccess(IJsApiCallback callback) {
        invoke(callback, CODE_SUCCESS, "success", null);
    }

    public static void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        invoke(callback, CODE_SUCCESS, "success", data);
    }

    public static void invokeFailed(IJsApiCallback callback) {
        invoke(callback, CODE_FAILED, "failed", null);
    }

    public static void invokeFailed(IJsApiCallback callback, String message) {
        invoke(callback, CODE_FAILED, message, null);
    }

    public static void invokeFailed(IJsApiCallback callback, int code, String message) {
        invoke(callback, code, message, null);
    }

    public static void invoke(IJsApiCallback callback, int code, String message, JSONObject data) {
        // A null callback means nothing is built or sent.
        if (callback == null) {
            return;
        }
        JSONObject response = new JSONObject();
        // A null message becomes "" and null data becomes {}, so the page always receives all
        // three keys; if put throws, the object is still sent with the keys added so far.
        try {
            response.put("code", code);
            response.put("msg", message == null ? "" : message);
            response.put("data", data == null ? new JSONObject() : data);
        } catch (JSONException ignored) {
        }
        // E.g. invokeFailed(callback, "timeout") sends {"code":5999,"msg":"timeout","data":{}}.
        callback.invoke(response);
    }
}
