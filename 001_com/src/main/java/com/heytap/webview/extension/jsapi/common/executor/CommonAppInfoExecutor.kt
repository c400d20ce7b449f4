/*
 * Answers the app_info call with the package name, version name and version code of the app that
 * hosts the page.
 */
package com.heytap.webview.extension.jsapi.common.executor

import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost
import org.json.JSONObject

/** Tells the page the host app's package name and version. */
@JsApi(method = "app_info")
class CommonAppInfoExecutor : JsApiHandler {
    override fun execute(fragment: JsApiHost, apiArguments: ApiArguments, callback: ApiCallback) {
        val context = fragment.activity.applicationContext
        // Flags 0 asks only for the basic package info; a null versionName leaves version_name
        // out, since put with null removes the key.
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        val result = JSONObject()
            .put("package_name", context.packageName)
            .put("version_name", info.versionName)
            .put("version_code", info.longVersionCode)
        callback.success(result)
    }
}
