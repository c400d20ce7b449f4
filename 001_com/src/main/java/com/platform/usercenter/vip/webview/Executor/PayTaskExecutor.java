/*
 * Serves nativePay by passing the hosting activity and the request's JSON object to
 * JsSupport.nativePay together with a PayCallback. The reply to the page is therefore sent from
 * that callback, not when executeDate returns.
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
 * 支付
 */
@JsApi(method = "nativePay", product = "vip")
public class PayTaskExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
                     IJsApiCallback callback) throws JSONException, IllegalArgumentException, JsSupport.JsParamException,
            JsSupport.JsCallException {
        JsSupport.nativePay(webPage.getActivity(), message.asObject(), new JsSupport.PayCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                // The payment result object becomes the success payload unchanged.
                VipExecutorResponse.invokeSuccess(callback, result);
            }

            @Override
            public void onFailure(Exception e) {
                // The exception's message becomes the failure reason; it is null when the
                // exception carries no message.
                VipExecutorResponse.invokeFail(callback, e.getMessage());
            }
        });
    }

}
