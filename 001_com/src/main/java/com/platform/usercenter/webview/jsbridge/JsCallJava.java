package com.platform.usercenter.webview.jsbridge;

import android.os.Handler;
import android.webkit.WebView;

import jsprompt.JsPromptHandler;

/**
 * Runs the native method that a page's message names ("rainbow://ClassName:callbackId/methodName?
 * {json params}") among the classes registered with NativeMethodInjectHelper.
 */
public class JsCallJava {

    public static JsCallJava newInstance() {
        return new JsCallJava();
    }

    public void call(WebView webView, Handler handler, String message) {
        JsPromptHandler promptHandler = new JsPromptHandler();
        promptHandler.parseMessage(message);
        promptHandler.handle(webView, handler);
    }
}
