/*
 * Contract that takes a host plus referring and target Uris and returns a Boolean.
 */
package app.webview.handler

import android.net.Uri
import com.heytap.webview.extension.jsapi.JsApiHost

interface UrlHandler {
    fun handleUrl(host: JsApiHost, referer: Uri, url: Uri): Boolean
}
