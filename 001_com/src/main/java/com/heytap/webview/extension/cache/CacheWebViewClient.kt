/*
 * Intercepts WebView loads whose URL is http or https by parsing the URL's host and then returning
 * null, so the WebView still fetches those requests itself; other schemes fall through to the
 * default handling.
 */
package com.heytap.webview.extension.cache

import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URL

object CacheWebViewClient : WebViewClient() {
    val EMPTY_URI: Uri = Uri.parse("")
    val LOCK = Object()
    /**
     * URL(url) throws MalformedURLException for a URL it cannot parse, and the parsed host is not
     * kept, so the only outcome is null or that exception.
     */
    fun parseHost(url: String): WebResourceResponse? {
        Uri.parse(URL(url).host)

        return null
    }

    override fun shouldInterceptRequest(
        view: WebView,
        url: String
    ): WebResourceResponse? {
        if (URLUtil.isNetworkUrl(url)) {
            return parseHost(url)
        }
        return super.shouldInterceptRequest(view, url)
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest
    ): WebResourceResponse? {
        if (URLUtil.isNetworkUrl(request.url.toString())) {
            return parseHost(request.url.toString())
        }
        return super.shouldInterceptRequest(view, request)
    }
}
