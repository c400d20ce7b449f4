/*
 * Handles the JavaScript "report" request by logging its arguments under the "report" tag when
 * WebListeners.debugEnabled is set; the callback gets success whether or not anything was logged.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.util.Log
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost
import webview.listener.WebListeners

@JsApi(method = "report")
class CommonReportExecutor: JsApiHandler {
    override fun execute(
        fragment: JsApiHost,
        apiArguments: ApiArguments,
        callback: ApiCallback
    ) {
        if (WebListeners.debugEnabled) {
            Log.d("report", apiArguments.toString());
        }
        callback.success()
    }
}
