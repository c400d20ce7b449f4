package webview.listener

import android.net.http.SslError
import com.heytap.webview.extension.jsapi.d_2
import app.webview.handler.WebErrorHandler

class CompositeWebViewListener : WebErrorHandler {
  /**
   * Both callbacks reach every handler in insertion order, with no early exit, unlike the launcher
   * and URL composites.
   */
  override fun onReceivedSslError(fragment: d_2, error: SslError?) {
    listeners?.forEach {
      it.onReceivedSslError(fragment, error)
    }
  }

  override fun onReceivedError(fragment: d_2, errCode: Int, errorText: String) {
    listeners?.forEach {
      it.onReceivedError(fragment, errCode, errorText)
    }
  }

  val listeners: MutableList<WebErrorHandler>
      = ArrayList<WebErrorHandler>()
}
