/*
 * Handles the JavaScript "open" request. http, https and file URLs open inside the app through
 * InnerOpenExecutor unless the style is "browser". Any other scheme, or the browser style, goes to
 * an external ACTION_VIEW activity. The style comes from the arguments and defaults to "default".
 * The external route reports success, or code 1 when no activity can handle the URI.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHandler
import com.heytap.webview.extension.jsapi.JsApiHost
import org.json.JSONObject

@JsApi(method = "open")
class CommonOpenExecutor: JsApiHandler {
    override fun execute(
        fragmentInterface: JsApiHost,
        apiArguments: ApiArguments,
        callback: ApiCallback
    ) {
        val executor = InnerOpenExecutor(fragmentInterface, apiArguments, callback)
        if (TextUtils.isEmpty(executor.apiArguments.getString("url"))) {
            executor.callback.error(2, "url is nil")
            return
        }
        val uri = Uri.parse(executor.apiArguments.getString("url"))
        val style: String = executor.apiArguments.getString("style", "default")
        val scheme = uri.scheme
        val supported: Boolean
        // web and file pages open in-app unless the "browser" style is requested
        if ((
            "http".equals(scheme, ignoreCase = true) ||
              "https".equals(scheme, ignoreCase = true)
            ) ||
          "file".equals(scheme, ignoreCase = true)
        ) {
            if ("browser" != style) {
                // Every request argument, url and style included, is copied into the bundle as a
                // string through optString, so non-string values arrive as their string form.
                val args: JSONObject = executor.apiArguments.params
                val bundle = Bundle()
                for (key in args.keys()) {
                    bundle.putString(key, args.optString(key))
                }
                // the in-app route reports to the callback itself
                executor._networkUriCall.invoke( uri, style, bundle)
                return
            } else {
                supported = openBrowser(uri, fragmentInterface)
            }
        } else {
            supported = openBrowser(uri, fragmentInterface)
        }

        if (supported) {
            executor.callback.success()
        } else {
            executor.callback.error(1, "unsupported operation!")
        }
    }

    private fun openBrowser(
        uri: Uri,
        fragmentInterface: JsApiHost
    ): Boolean {
        val extras = Bundle()
        val context: Context = fragmentInterface.activity
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The intent is resolved first so that a URI no installed app handles, such as an unknown
        // scheme, returns false instead of startActivity throwing.
        if (context.packageManager.resolveActivity(intent, 0) != null) {
            context.startActivity(intent)
            return true
        }

        return false
    }
}
