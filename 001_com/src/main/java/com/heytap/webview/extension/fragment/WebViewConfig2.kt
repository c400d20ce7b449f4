/*
 * Fluent holder for a WebView, an optional content view and an optional container. Each setter
 * returns the same instance, so calls can be chained.
 */
package com.heytap.webview.extension.fragment

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

class WebViewConfig2 {
    /**
     * Calling getWebView before setWebView throws UninitializedPropertyAccessException, since this
     * property is lateinit.
     */
    private lateinit var webView: WebView
    private var contentView: View? = null
    private var container: ViewGroup? = null

    fun getWebView(): WebView {
        return webView
    }

    fun getContentView(): View? {
        return contentView
    }

    fun setContentView(contentView: View): WebViewConfig2 {
        this.contentView = contentView
        return this
    }

    fun setContainer(container: ViewGroup): WebViewConfig2 {
        this.container = container
        return this
    }

    fun setWebView(webView: WebView): WebViewConfig2 {
        this.webView = webView
        return this
    }
}
