/*
 * Serves copyCode by passing the hosting activity and the request's JSON object to
 * JsSupport.copyCode, then telling the page it succeeded, with no payload.
 */
package com.platform.usercenter.vip.webview.Executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.support.js.JsSupport;
import com.platform.usercenter.vip.webview.VipExecutorResponse;

import org.json.JSONException;

/**
 * 复制文本到剪切板
 */
@JsApi(method = "copyCode", product = "vip")
public class CopyCodeExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
                     IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        JsSupport.copyCode(webPage.getActivity(), message.asObject());
        // Reached only if copyCode returns normally; a JSONException or IllegalArgumentException
        // from it leaves executeDate before any reply.
        VipExecutorResponse.invokeSuccess(callback);
    }
}
