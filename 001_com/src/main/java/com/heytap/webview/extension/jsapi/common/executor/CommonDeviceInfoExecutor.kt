/*
 * Answers the device_info call with the device's brand, manufacturer, model and Android release
 * string, all read from Build; the call's arguments are ignored.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.os.Build
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost
import org.json.JSONObject

/** Tells the page the device's brand, model and Android version. */
@JsApi(method = "device_info")
class CommonDeviceInfoExecutor : JsApiHandler {
    override fun execute(fragment: JsApiHost, apiArguments: ApiArguments, callback: ApiCallback) {
        // os_version is the release string, such as "13", not the SDK level that sdk_version
        // gives.
        val result = JSONObject()
            .put("brand", Build.BRAND)
            .put("manufacturer", Build.MANUFACTURER)
            .put("model", Build.MODEL)
            .put("os_version", Build.VERSION.RELEASE)
        callback.success(result)
    }
}
