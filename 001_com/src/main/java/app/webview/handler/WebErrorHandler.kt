/*
 * Callbacks for page errors, given as a code and description, and for SSL errors, each receiving
 * the JsApiHost.
 */
package app.webview.handler

import android.net.http.SslError
import com.heytap.webview.extension.jsapi.JsApiHost

interface WebErrorHandler {
    fun onReceivedError(host: JsApiHost, errorCode: Int, description: String)
    fun onReceivedSslError(host: JsApiHost, error: SslError)
}
