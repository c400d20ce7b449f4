/*
 * Implements ViewCallbacks directly on one WebView, with each callback mapped to a single WebView
 * call: visibility toggles force-dark, the error color becomes the background, scripts are
 * evaluated and objects are exposed to JavaScript.
 */
package webview

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import account.functions.Function0
import ui.ViewCallbacks

class WebViewAdapter(@JvmField val webView: WebView) : ViewCallbacks {
    override fun getContext(): Context {
        return webView.context
    }

    override fun setProgressVisible(visible: Boolean) {
        webView.isForceDarkAllowed = visible
    }

    override fun showErrorMessage(color: Int) {
        webView.setBackgroundColor(color)
    }

    override fun confirmAndRun(script: String, resultCallback: Function0<Unit>) {
        // The script's result string is discarded, so the callback only signals that evaluation
        // finished.
        webView.evaluateJavascript(script) { resultCallback.invoke() }
    }

    @SuppressLint("JavascriptInterface")
    override fun reportResult(obj: Any?, name: String?) {
        // A null object or name throws NullPointerException here, before anything is added.
        webView.addJavascriptInterface(obj!!, name!!)
    }
}
