/*
 * Answers the makeToast JS call by showing the given text as a toast through the product's basic
 * service.
 */
package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;

import policy.ExecutorPolicy;

/**
 * Toast
 */
@JsApi(method = "makeToast", product = "vip")
@Keep
@ExecutorPolicy(
        score = 30
)
public class MakeToastExecutor extends UwsBaseExecutor {


    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException {
        String content = jsApiObject.getString("content");
        serviceManager.getBasicService(context.getProductId()).showToast(content);
        // Success carries no payload and is reported as soon as showToast returns.
        invokeSuccess(callback);
    }
}
