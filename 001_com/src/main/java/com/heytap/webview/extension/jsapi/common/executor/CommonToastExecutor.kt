/*
 * Handles the JavaScript "toast" request by showing the given message as a toast on the
 * application context, failing with code 2 when the message is empty or missing.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.text.TextUtils
import android.widget.Toast
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost

@JsApi(method = "toast")
class CommonToastExecutor: JsApiHandler {
    override fun execute(
        fragment: JsApiHost,
        apiArguments: ApiArguments,
        callback: ApiCallback
    ) {
        val message = apiArguments.getString("message")
        if (TextUtils.isEmpty(message)) {
            callback.error(2, "message is nil")
            return
        }
        val flag = apiArguments.getString("duration", "SHORT")
        val duration: Int
        // Only "1" or "LONG" give a long toast; "SHORT", an absent duration and any other value,
        // such as "long" in lower case, fall back to short.
        duration = when (flag) {
            "1", "LONG" -> Toast.LENGTH_LONG
            "SHORT" -> Toast.LENGTH_SHORT
            else -> Toast.LENGTH_SHORT
        }
        val applicationContext = fragment.activity.applicationContext
        Toast.makeText(applicationContext, message, duration).show()
        callback.success()
    }
}
