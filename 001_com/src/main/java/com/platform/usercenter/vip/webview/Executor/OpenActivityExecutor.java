/*
 * Serves startActivity by passing the hosting activity and the request's JSON object to
 * JsSupport.startActivity, then sending success with no payload.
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
 * 启动页面
 */
@JsApi(method = "startActivity", product = "vip")
public class OpenActivityExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        JsSupport.startActivity(webPage.getActivity(), message.asObject());
        // The reply is sent only after startActivity returns; a JSONException or
        // IllegalArgumentException skips it.
        VipExecutorResponse.invokeSuccess(callback);
    }

}
