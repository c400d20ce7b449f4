/*
 * Returns a result to a page's JavaScript bridge. sendResult wraps a status code, a message and
 * optional data as JSON, then calls RainbowBridge.onComplete with the callback id. The script runs
 * directly on the main thread, or is posted there as an EvaluateJsRunnable from any other thread.
 * invokeCallback accepts null and logs instead of throwing when the WebView is gone.
 */
package com.platform.usercenter.webview.jsbridge;

import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import account.nearlog.LogUtil2;

import app.executor.AppExecutors;

/**
 * Html 与 Rainbow 进行通信时,向 Html 端发送的回调消息。
 */
public class JsCallback {
    /**
     * Weak so a pending callback does not keep a closed page's WebView alive; sendResult throws
     * once it is cleared.
     */
    public WeakReference<WebView> viewRef;
    /**
     * Inserted unquoted as the first argument of onComplete, so it must already be a valid
     * JavaScript expression.
     */
    public String callbackId;

    public JsCallback(WebView webView, String callbackId) {
        this.viewRef = new WeakReference<>(webView);
        this.callbackId = callbackId;
    }

    /**
     * 触发回调
     * @param jsCallback 回调对象
     * @param isSuccess 回调函数是否调用成功
     * @param extra 透传给Rainbow的信息
     * @param errMsg 错误信息
     */
    public static void invokeCallback(JsCallback jsCallback, boolean isSuccess, JSONObject extra, String errMsg) {
        if (jsCallback == null) {
            return;
        }
        try {
            jsCallback.sendResult(isSuccess, extra, errMsg);
        } catch (JsCallbackException e) {
            LogUtil2.logException(e);
        }
    }

    /**
     * 调用此方法相当于调用RainbowBridge#onComplete。
     *
     * @param isSuccess 回调函数是否调用成功
     * @param extra 透传给Rainbow的信息
     * @param errMsg 错误信息
     * @throws JsCallbackException WebView 已被回收时
     */
    public void sendResult(boolean isSuccess, JSONObject extra, String errMsg) throws JsCallbackException {
        WebView webView = viewRef.get();
        if (webView == null) {
            throw new JsCallbackException("The WebView related to the JsCallback has been recycled!");
        }

        JSONObject retData = new JSONObject();
        JSONObject status = new JSONObject();
        try {
            // Code 0 means success and 1 failure; msg is always present, and empty when errMsg is
            // null or empty.
            status.put("code", isSuccess ? 0 : 1);
            if (!TextUtils.isEmpty(errMsg)) {
                status.put("msg", errMsg);
            } else {
                status.put("msg", "");
            }
            retData.put("status", status);
            if (extra != null) {
                retData.put("data", extra);
            }
        } catch (JSONException e) {
            LogUtil2.logException(e);
        }

        String jsonResultStr = retData.toString();
        String javascriptFormat = "javascript:RainbowBridge.onComplete(%s,%s);";
        // For id 7, success and no extra, this gives
        // javascript:RainbowBridge.onComplete(7,{"status":{"code":0,"msg":""}}); Locale.US keeps
        // the formatting independent of the device locale.
        final String javaScript = String.format(Locale.US, javascriptFormat, callbackId, jsonResultStr);
        // WebView calls belong on the main thread, so other threads hand the script to the
        // main-thread handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(javaScript, null);
        } else {
            AppExecutors.Holder.instance.mainThreadExecutor.handler.post(new EvaluateJsRunnable(this, webView, javaScript));
        }
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String message) {
            super(message);
        }
    }
}
