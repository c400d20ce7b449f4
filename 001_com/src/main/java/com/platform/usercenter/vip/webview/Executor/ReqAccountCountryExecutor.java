/*
 * Serves reqAccountCountry by asking JsSupport.reqAccountCountry for a JSON object, using no
 * activity or request input. It replies success with that object, or failure when the object is
 * null.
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
 * 请求本机所在国家
 */
@JsApi(method = "reqAccountCountry", product = "vip")
public class ReqAccountCountryExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
                     IJsApiCallback callback) throws JSONException, IllegalArgumentException, JsSupport.JsParamException,
            JsSupport.JsCallException {
        JSONObject currRet = JsSupport.reqAccountCountry();
        if (currRet != null) {
            VipExecutorResponse.invokeSuccess(callback, currRet);
            // The return keeps the failure reply below from also firing, so the page gets exactly
            // one reply.
            return;
        }
        VipExecutorResponse.invokeFail(callback);
    }

}
