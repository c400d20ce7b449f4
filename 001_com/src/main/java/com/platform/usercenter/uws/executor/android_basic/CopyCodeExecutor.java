/*
 * Answers the copyCode JS call by putting the given code on the clipboard through the product's
 * basic service and echoing it back under content.
 */
package com.platform.usercenter.uws.executor.android_basic;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.uws.core.ExecuteContext;
import com.platform.usercenter.uws.core.UwsBaseExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import policy.ExecutorPolicy;

/**
 * 复制优惠码
 */
@JsApi(method = "copyCode", product = "vip")
@Keep
@ExecutorPolicy(
        score = 30
)
public class CopyCodeExecutor extends UwsBaseExecutor {

    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException {
        String code = jsApiObject.getString("code");
        serviceManager.getBasicService(context.getProductId()).setClipboard(context.getActivity(), code);
        JSONObject jsonObject = new JSONObject();
        // The reply returns the same string that was written to the clipboard, under content.
        jsonObject.put("content", code);
        invokeSuccess(callback, jsonObject);
    }
}
