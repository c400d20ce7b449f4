/*
 * Serves the page's printLog call. The "log" argument defaults to an empty string when absent and
 * is written under the printLog tag, and the callback then gets success or failure.
 */
package com.platform.account.webview.executor;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import logging.Logger;

/** Writes the page's "log" text to the app log; an empty text is refused. */
@JsApi(method = "printLog", product = "vip")
@Keep
public class PrintLogExecutor extends BaseJsApiExecutor {
    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, ApiCallback callback) {
        String log = args.getString("log", "");
        // An absent argument has already become "" above, so absent and empty are both refused.
        // The return stops the success callback from also firing.
        if (TextUtils.isEmpty(log)) {
            invokeFailed(callback, "log is empty");
            return;
        }
        Logger.log("printLog", log);
        invokeSuccess(callback);
    }
}
