/*
 * Serves printLog by writing the request's "log" string to the debug log under the tag printLog.
 * It implements IJsApiExecutor directly rather than extending BaseJsApiExecutor, and it never
 * replies through the callback.
 */
package com.platform.usercenter.vip.webview.Executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiExecutor;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * 打印日志
 */
@JsApi(method = "printLog", product = "vip")
public class LogExecutor implements IJsApiExecutor{

    @Override
    public void execute(IJsApiFragmentInterface webPage, JsApiObject message, IJsApiCallback callback) {
        // A missing "log" field logs an empty string.
        String key = message.getString("log", "");
        UCLogUtil.d("printLog", key);
    }
}
