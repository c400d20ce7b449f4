package app.webview.handler

import android.net.http.SslError
import android.util.Log
import com.heytap.webview.extension.jsapi.JsApiHost
import kotlin.jvm.internal.n_2

/**
 * Both callbacks only log, and only when n_2.x is true.
 */
class DefaultErrorHandler : WebErrorHandler {
    override fun onReceivedError(host: JsApiHost, errorCode: Int, description: String) {
        if (n_2.x) {
            Log.d("DefaultErrorHandler", "error-code: $errorCode, description: $description")
        }
    }

    override fun onReceivedSslError(host: JsApiHost, error: SslError) {
        if (n_2.x) {
            Log.d("DefaultErrorHandler", error.toString())
        }
    }
}
