/*
 * Default WebErrorHandler that never touches the page or host: it sends the error code and
 * description, or the SslError's toString, to Log.d.
 */
package app.webview.handler

import android.net.http.SslError
import android.util.Log
import com.heytap.webview.extension.jsapi.JsApiHost
import webview.listener.WebListeners

/**
 * Both callbacks only log, and only when WebListeners.debugEnabled is true.
 */
class DefaultErrorHandler : WebErrorHandler {
    override fun onReceivedError(host: JsApiHost, errorCode: Int, description: String) {
        if (WebListeners.debugEnabled) {
            Log.d("DefaultErrorHandler", "error-code: $errorCode, description: $description")
        }
    }

    override fun onReceivedSslError(host: JsApiHost, error: SslError) {
        if (WebListeners.debugEnabled) {
            Log.d("DefaultErrorHandler", error.toString())
        }
    }
}
