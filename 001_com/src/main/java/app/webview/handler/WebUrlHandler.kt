/*
 * Decides URL handling by scheme. http, https and file, in any letter case, return false and are
 * left to the caller. Any other scheme is opened in an ACTION_VIEW activity when one resolves, and
 * returns true even if none does.
 */
package app.webview.handler

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.heytap.webview.extension.jsapi.JsApiHost

class WebUrlHandler : UrlHandler {
    override fun handleUrl(host: JsApiHost, uri: Uri, url: Uri): Boolean {
        val scheme = url.scheme
        if ("http".equals(scheme, true) || "https".equals(scheme, true) || "file".equals(scheme, true)) {
            return false
        }
        val config = Bundle()
        val context: Context = host.activity
        val intent = Intent(Intent.ACTION_VIEW, url)
        if (context.packageManager.resolveActivity(intent, 0) != null) {
            context.startActivity(intent)
        }

        return true
    }
}
