/*
 * Serves isSupportAccountCountry by getting a JSON object from JsSupport.isSupportAccountCountry,
 * which takes no input from the request, and returning it as success. A null result becomes a
 * failure reply instead.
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
 * 请求支持的国家列表<br>
 */
@JsApi(method = "isSupportAccountCountry", product = "vip")
public class SupportAccountCountryExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
                     IJsApiCallback callback) throws JSONException, IllegalArgumentException, JsSupport.JsParamException,
            JsSupport.JsCallException {
        JSONObject currRet = JsSupport.isSupportAccountCountry();
        if (currRet != null) {
            VipExecutorResponse.invokeSuccess(callback, currRet);
            // Without this return the failure reply below would follow the success one, and the
            // page would get two replies.
            return;
        }
        VipExecutorResponse.invokeFail(callback);
    }

}
