/*
 * Answers the page's device-id request. It looks up the core provider through the router and reads
 * its device id, then replies with {"id": id} through the executor's success callback. In every
 * other case it sends the executor's failure callback.
 */
package com.platform.account.acwebview.executor.callmethod;

import android.text.TextUtils;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.platform.account.api.ICoreProvider;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONException;
import org.json.JSONObject;

import account.nearlog.LogUtil2;
import app.jsapi.Callback2;
import router.core.Router;

/**
 * The "GetDevIdInfo" call: answers {"id": device id}, or a failure when there is no device id.
 */
public class DeviceIdAction implements Callback2 {
    public final BaseJsApiExecutor executor;
    public final ApiCallback callback;

    public DeviceIdAction(BaseJsApiExecutor executor, ApiCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void execute() {
        ICoreProvider coreProvider = Router.getInstance().getService(ICoreProvider.class);
        // A missing provider is treated like an empty id, so both lead to the failure answer
        // below.
        String deviceId = coreProvider == null ? "" : coreProvider.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            executor.invokeFailed(callback);
            return;
        }
        // A JSONException is logged and reported as a failure, so the page always receives exactly
        // one answer.
        try {
            JSONObject object = new JSONObject();
            object.put("id", deviceId);
            executor.invokeSuccess(callback, object);
        } catch (JSONException e) {
            LogUtil2.logExceptionTagged("DeviceIdAction", e);
            executor.invokeFailed(callback);
        }
    }
}
