/*
 * Reports the device's current network type to the page as a JSON object whose "network_state" key
 * holds the result, read from ConnectivityManager's active network info. With no active network
 * the value stays "NO"; otherwise it is the upper-cased type name, replaced on mobile networks by
 * the upper-cased extra info when that is not empty.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Context
import android.net.ConnectivityManager
import android.text.TextUtils
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost
import org.json.JSONObject
import java.util.Locale

@JsApi(method = "network_state")
class CommonNetworkStateExecutor: JsApiHandler {
    override fun execute(
        fragment: JsApiHost,
        apiArguments: ApiArguments,
        callback: ApiCallback
    ) {
        val context = fragment.activity.applicationContext
        val networkInfo =
          (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        var networkType = "NO"
        if (networkInfo != null) {
            // Upper-casing with Locale.getDefault() means the page sees, for example, "WIFI"
            // whatever case the platform returns, and it lets the "MOBILE" check below match.
            networkType = networkInfo.typeName.uppercase(Locale.getDefault())
            // on mobile networks the extra info (APN name) is reported instead
            if ("MOBILE".equals(networkType, ignoreCase = true)) {
                val nettypeinfo = networkInfo.extraInfo
                if (!TextUtils.isEmpty(nettypeinfo)) {
                    networkType = nettypeinfo.uppercase(Locale.getDefault())
                }
            }
        }

        val result = JSONObject().put("network_state", networkType)
        callback.success(result)
    }
}
