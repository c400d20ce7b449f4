/*
 * Holds the host, arguments and callback of one open request and supplies the in-app route that
 * CommonOpenExecutor invokes for web and file URLs. The route fills a RouterBuilder with the URI,
 * the fragment class StyleRegister returns for the style and the copied arguments. It then starts
 * the builder from the host activity and reports success on the stored callback.
 */
package com.heytap.webview.extension.jsapi.common.executor

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.heytap.webview.extension.activity.RouterBuilder
import com.heytap.webview.extension.activity.StyleRegister
import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApiHost

class InnerOpenExecutor (val fragmentInterface: JsApiHost,
                         val apiArguments: ApiArguments,
                         val callback: ApiCallback) {
    // opens the uri in-app with the fragment registered for the given style
    var _networkUriCall: (uri: Uri, style: String, bundle: Bundle) -> Unit = { uri, style, bundle ->
        val routerBuilder = RouterBuilder()
        routerBuilder.uri = uri
        routerBuilder.fragmentClass = StyleRegister.getFragment(style)
        routerBuilder.extBundle.putAll(bundle)
        val activity: FragmentActivity = fragmentInterface.activity
        routerBuilder.start(activity)
        callback.success()
    }
}
