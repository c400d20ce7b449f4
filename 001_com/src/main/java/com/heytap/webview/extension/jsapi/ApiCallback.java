/*
 * Executors answer through success, optionally with a result object, or through fail or error with
 * a code.
 */
package com.heytap.webview.extension.jsapi;

import org.json.JSONObject;

/** Answers one JS api call. */
public interface ApiCallback {
    void success();

    void success(JSONObject result);

    void fail(int code, String message);

    void error(int code, String message);
}
