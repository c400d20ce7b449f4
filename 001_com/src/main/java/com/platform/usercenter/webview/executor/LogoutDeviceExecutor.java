/*
 * Handles the "logoutDevice" web call: it reads the device fields from the page, posts a logout
 * event on the "device_js_event" bus channel when the device can be identified, and closes the
 * hosting activity. It never calls back to the page, and errors are only logged.
 */
package com.platform.usercenter.webview.executor;

import android.text.TextUtils;

import com.heytap.webpro.annotation.JsApi;
import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.IJsApiFragment;
import com.heytap.webpro.jsapi.JsApiObject;
import com.heytap.webpro.score.SecurityExecutor;
import com.platform.account.support.eventbus.LogoutEventBus;
import com.platform.usercenter.provider.LiveEventBus;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONObject;

@JsApi(method = "logoutDevice", product = "account")
@SecurityExecutor(score = 60)
public class LogoutDeviceExecutor extends BaseJsApiExecutor {
    @Override
    protected void handleJsApi(IJsApiFragment fragment, JsApiObject jsApiObject, IJsApiCallback callback) throws
            Throwable {
        try {
            JSONObject jsonObject = jsApiObject.asObject();
            if (jsonObject != null) {
                String imei = jsonObject.optString("imei");
                String encryptToken = jsonObject.optString("encryptToken");
                String deviceType = jsonObject.optString("deviceType");
                // An absent or empty deviceType defaults to "APK".
                if (TextUtils.isEmpty(deviceType)) {
                    deviceType = "APK";
                }
                // The event is posted only if imei or encryptToken is non-empty; when both are
                // empty, the activity is still finished below without any event.
                if (!TextUtils.isEmpty(imei) || !TextUtils.isEmpty(encryptToken)) {
                    LogoutEventBus logoutEventBus = new LogoutEventBus(imei, deviceType, encryptToken);
                    LiveEventBus.get().with("device_js_event", LogoutEventBus.class).postValue(logoutEventBus);
                }
                // Runs whenever the request object exists, so the page closes even when no event
                // was sent.
                fragment.getActivity().finish();
            }
        } catch (Exception e) {
            UCLogUtil.e(e);
        }


    }
}
