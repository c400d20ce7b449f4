/*
 * Handles the "modifyPassword" web call by posting an empty password-change event on the
 * "device_js_event" bus channel, the same channel LogoutDeviceExecutor uses but with a different
 * event class. The page gets no reply, and any exception from the bus is only logged.
 */
package com.platform.usercenter.webview.executor;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.support.eventbus.ModifyPasswordEventBus;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;

@JsApi(method = "modifyPassword", product = "account")
@SecurityExecutor(score = 60)
public class ModifyPasswordExecutor extends BaseJsApiExecutor {

    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws
            Throwable {
        try {
            LiveEventBus.get().with("device_js_event", ModifyPasswordEventBus.class).
                    postValue(new ModifyPasswordEventBus());
        } catch (Exception e) {
            UCLogUtil.e(e);
        }

    }
}
