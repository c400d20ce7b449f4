/*
 * Sends SSL and load errors to every registered WebErrorHandler in insertion order. Unlike the URL
 * and activity composites, no handler can stop the later ones from being called.
 */
package webview.listener

import android.net.http.SslError
import com.heytap.webview.extension.jsapi.JsApiHost
import app.webview.handler.WebErrorHandler

class CompositeWebViewListener : WebErrorHandler {
  override fun onReceivedSslError(fragment: JsApiHost, error: SslError) {
    listeners?.forEach {
      it.onReceivedSslError(fragment, error)
    }
  }

  override fun onReceivedError(fragment: JsApiHost, errCode: Int, errorText: String) {
    listeners?.forEach {
      it.onReceivedError(fragment, errCode, errorText)
    }
  }

  val listeners: MutableList<WebErrorHandler>
      = ArrayList<WebErrorHandler>()
}
