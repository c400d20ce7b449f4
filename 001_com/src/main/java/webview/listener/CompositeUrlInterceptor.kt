/*
 * Offers a URL to each registered handler in order and reports it handled as soon as one returns
 * true. A result of false means no handler took it.
 */
package webview.listener

import android.net.Uri
import com.heytap.webview.extension.jsapi.JsApiHost
import app.webview.handler.UrlHandler

class CompositeUrlInterceptor : UrlHandler {
  override fun handleUrl(fragment: JsApiHost, u: Uri, aboutU: Uri): Boolean {
    interceptors?.forEach {
      if (it.handleUrl(fragment, u, aboutU)) return true // 拦截成功就返回
    }
    return false
  }

  val   interceptors: MutableList<UrlHandler>
      = ArrayList<UrlHandler>()
}
