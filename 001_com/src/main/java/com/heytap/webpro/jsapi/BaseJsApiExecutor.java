/*
 * Executors implement handleJsApi, and execute wraps it so that anything it throws becomes a
 * failure answer. The invoke helpers forward to JsApiResponse, which builds the page's JSON
 * answer.
 */
package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/** Base of the executors: runs handleJsApi and turns an exception into a failure answer. */
public abstract class BaseJsApiExecutor implements IJsApiExecutor {

    @Override
    public void execute(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) {
        // Throwable also catches errors, not only exceptions. The page receives code 5999 with the
        // throwable's message, and a null message is sent as an empty "msg".
        try {
            handleJsApi(fragment, jsApiObject, callback);
        } catch (Throwable e) {
            invokeFailed(callback, e.getMessage());
        }
    }

    /**
     * The subclass must answer the callback itself; on a normal return execute sends nothing.
     */
    protected abstract void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback)
            throws Throwable;

    public void invokeSuccess(IJsApiCallback callback) {
        JsApiResponse.invokeSuccess(callback);
    }

    public void invokeSuccess(IJsApiCallback callback, JSONObject data) {
        JsApiResponse.invokeSuccess(callback, data);
    }

    public void invokeFailed(IJsApiCallback callback) {
        JsApiResponse.invokeFailed(callback);
    }

    public void invokeFailed(IJsApiCallback callback, String message) {
        JsApiResponse.invokeFailed(callback, message);
    }

    public void invokeFailed(IJsApiCallback callback, int code, String message) {
        JsApiResponse.invokeFailed(callback, code, message);
    }
}
