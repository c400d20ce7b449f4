/*
 * Forwards a page event to native code by wrapping the request in an H5CommandEvent, keyed by its
 * "event_type" field, and posting it on the default EventBus, after which the page is told it
 * succeeded. A null message gets a failure reply instead.
 */
package com.platform.usercenter.vip.webview.Executor;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.usercenter.support.eventbus.H5CommandEvent;
import com.platform.usercenter.support.js.JsSupport;
import com.platform.usercenter.vip.webview.VipExecutorResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * H5事件通知
 */
@JsApi(method = "h5NotifyNativeEvent", product = "vip")
public class H5NotifyNativeEventExecutor extends BaseJsApiExecutor {

    @Override
    void executeDate(IJsApiFragmentInterface webPage, JsApiObject message,
            IJsApiCallback callback) throws JSONException, IllegalArgumentException, JsSupport.JsParamException,
            JsSupport.JsCallException {
        if (message != null) {
            //发送事件
            EventBus.getDefault().post(new H5CommandEvent(message.getString("event_type"), message.asObject()));
            VipExecutorResponse.invokeSuccess(callback);

        } else {
            VipExecutorResponse.invokeFail(callback);
        }
    }
}
