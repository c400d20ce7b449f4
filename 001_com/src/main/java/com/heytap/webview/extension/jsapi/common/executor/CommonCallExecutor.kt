/*
 * Answers a JavaScript "call" request by opening the system dialer with the given number filled
 * in; an empty or missing number fails with code 2 and nothing is launched.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost

@JsApi(method = "call")
class CommonCallExecutor: JsApiHandler {
    override fun execute(
        fragment: JsApiHost,
        apiArguments: ApiArguments,
        callback: ApiCallback
    ) {
        val number = apiArguments.getString("number")
        if (TextUtils.isEmpty(number)) {
            callback.error(2, "illegal argument!")
            return
        }

        // ACTION_DIAL only shows the number in the dialer, so the user still has to confirm the
        // call; for example "123" becomes the URI tel:123.
        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
        dialIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        fragment.activity.startActivity(dialIntent)
        callback.success()
    }
}
