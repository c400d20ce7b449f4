/*
 * Gives each account JS API executor one entry point, execute, which calls the subclass's
 * handleJsApi and catches any Exception it throws, so the page still gets an answer. The invoke
 * helpers send success or failure answers and skip a null callback.
 */
package com.platform.account.webview.executor.base;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHandler;
import com.heytap.webview.extension.jsapi.JsApiHost;

import org.json.JSONObject;

/** Base of the account executors: runs handleJsApi and turns an exception into a failure answer. */
public abstract class BaseJsApiExecutor implements JsApiHandler {
    /**
     * The failure code used by every helper that takes no explicit code.
     */
    public static final int CODE_FAILED = 5999;

    @Override
    public void execute(JsApiHost fragment, ApiArguments apiArguments, ApiCallback callback) {
        try {
            handleJsApi(fragment, apiArguments, callback);
        } catch (Exception e) {
            invokeFailed(callback, e);
        }
    }

    public abstract void handleJsApi(JsApiHost fragment, ApiArguments apiArguments, ApiCallback callback) throws Exception;

    public void invokeSuccess(ApiCallback callback) {
        if (callback != null) {
            callback.success();
        }
    }

    public void invokeSuccess(ApiCallback callback, JSONObject result) {
        if (callback != null) {
            callback.success(result);
        }
    }

    public void invokeFailed(ApiCallback callback) {
        invokeFailed(callback, CODE_FAILED, "failed");
    }

    public void invokeFailed(ApiCallback callback, String message) {
        invokeFailed(callback, CODE_FAILED, message);
    }

    public void invokeFailed(ApiCallback callback, Exception e) {
        // String.valueOf turns a null exception message into the text "null" rather than passing
        // null on.
        invokeFailed(callback, CODE_FAILED, String.valueOf(e.getMessage()));
    }

    /**
     * All failure helpers end here, and a null callback drops the answer silently.
     */
    public void invokeFailed(ApiCallback callback, int code, String message) {
        if (callback != null) {
            callback.fail(code, message);
        }
    }
}
