/*
 * Serves statisticsDCS by passing the hosting activity and the request's JSON object to
 * JsSupport.statisticsDcs, then replying success with no payload.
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
 * dcs 统计打点
 */
@JsApi(method = "statisticsDCS", product = "vip")
public class StatisticsExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
                     IJsApiCallback callback) throws JSONException, IllegalArgumentException {
        JsSupport.statisticsDcs(webPage.getActivity(), message.asObject());
        // Success only means statisticsDcs returned without throwing; nothing it produces is sent
        // back to the page.
        VipExecutorResponse.invokeSuccess(callback);
    }

}
