/*
 * Answers the getNetworkInfo JS call by returning the basic service's network information.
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
 * 获取网络信息
 */
@JsApi(method = "getNetworkInfo", product = "vip")
@Keep
@ExecutorPolicy(
        score = 1
)
public class GetNetworkInfoExecutor extends UwsBaseExecutor {


    @Override
    protected void executeDate(ExecuteContext context, JsApiObject jsApiObject, IJsApiCallback callback)
            throws JSONException, IllegalArgumentException {
        // No request parameters are read, and the service's result is passed through unchanged as
        // the success payload.
        invokeSuccess(callback, serviceManager.getBasicService(context.getProductId()).getNetworkInfo());
    }
}
