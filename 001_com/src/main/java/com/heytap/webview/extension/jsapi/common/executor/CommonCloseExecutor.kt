/*
 * Answers the close call by reporting success and then finishing the host activity.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost

/** Closes the page's screen. */
@JsApi(method = "close")
class CommonCloseExecutor : JsApiHandler {
    override fun execute(fragment: JsApiHost, apiArguments: ApiArguments, callback: ApiCallback) {
        // Success goes out first, before finish starts tearing down the screen that holds the web
        // view.
        callback.success()
        fragment.activity.finish()
    }
}
