/*
 * Serves getClientContext by building a JSON object from the hosting activity through
 * JsSupport.getClientContext and returning it to the page as the success payload; the request
 * message itself is never read.
 */
package com.platform.usercenter.vip.webview.Executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.support.js.JsSupport;
import com.platform.usercenter.vip.webview.VipExecutorResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取客户端上下文信息
 */
@JsApi(method = "getClientContext", product = "vip")
public class GetClientContextExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // Whatever this returns is sent as success; there is no null check that switches to a
        // failure reply here.
        JSONObject currRet = JsSupport.getClientContext(webPage.getActivity());
        // 构造成功返回结果
        VipExecutorResponse.invokeSuccess(callback, currRet);
    }
}
