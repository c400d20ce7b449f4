/*
 * Relays a web page's "h5NotifyNativeEvent" payload to native code by posting its JSON object on
 * the LiveEventBus H5_NOTIFY_EVENT_KEY channel. The call is answered with success whenever data is
 * present and with failure only when data is null.
 */
package com.platform.usercenter.webview.executor;

import com.jalrovik.eventbus.LiveEventKeys;
import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.liveeventbus.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

@JsApi(
        method = "h5NotifyNativeEvent",
        product = "vip"
)
@SecurityExecutor(score = 1)
@Keep
public class H5NotifyNativeEventExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject data,
                               IJsApiCallback callback) throws JSONException,
            IllegalArgumentException {
        if (data != null) {
            // The whole payload is logged at error level before it is posted.
            UCLogUtil.e("H5NotifyNativeEventExecutor", String.valueOf(data.asObject()));
            if (data.asObject() != null) {
                LiveEventBus.get(LiveEventKeys.H5_NOTIFY_EVENT_KEY, JSONObject.class)
                        .post(data.asObject());
            }
            // Success is reported even when asObject returned null and nothing was posted.
            invokeSuccess(callback);
        } else {
            invokeFailed(callback);
        }
    }
}
