/*
 * Answers the sdk_version call with the device's API level as an integer, ignoring the arguments.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.os.Build
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost
import org.json.JSONObject

/** Tells the page the Android SDK level of the device. */
@JsApi(method = "sdk_version")
class CommonSDKVersionExecutor : JsApiHandler {
    override fun execute(fragment: JsApiHost, apiArguments: ApiArguments, callback: ApiCallback) {
        // For example, an Android 13 device answers {"sdk_version":33}.
        callback.success(JSONObject().put("sdk_version", Build.VERSION.SDK_INT))
    }
}
