/*
 * Serves getHeaderJson by building a JSON object from the hosting activity through
 * JsSupport.getHeaderJson and returning it to the page as the success payload; no request field is
 * read.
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
 * 获取请求头信息
 */
@JsApi(method = "getHeaderJson", product = "vip")
public class GetHeaderJsonExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
                     IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // The object is passed on as is, with no null check choosing a failure reply instead.
        JSONObject headerJsonObj = JsSupport.getHeaderJson(webPage.getActivity());
        // 构造成功返回结果
        VipExecutorResponse.invokeSuccess(callback, headerJsonObj);
    }
}
