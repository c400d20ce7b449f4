/*
 * Posted to the main thread by JsCallback.sendResult; run evaluates the stored script in the
 * stored WebView and discards the result.
 */
package com.platform.usercenter.webview.jsbridge;

import android.webkit.WebView;

/**
 * 在主线程执行回调脚本
 */
public class EvaluateJsRunnable implements Runnable {

    public final WebView webView;
    public final String script;

    public EvaluateJsRunnable(final JsCallback callback, WebView webView, String script){
        this.webView = webView;
        this.script = script;
    }

    @Override
    public void run() {
        webView.evaluateJavascript(script, null);
    }
}
