/*
 * Serves makeToast by handing the request's JSON object to JsSupport.makeToast, which receives no
 * activity or page, and then replying success without a payload.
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
 * 显示toast
 */
@JsApi(method = "makeToast", product = "vip")
public class MakeToastExecutor extends BaseJsApiExecutor {

    @Override
    protected void executeDate(IJsApiFragmentInterface fragment, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        // The fragment argument is not used; only the message content reaches makeToast.
        JsSupport.makeToast(message.asObject());
        VipExecutorResponse.invokeSuccess(callback);
    }
}
