/*
 * Answers a web page's request for the device ID. execute reads the ID from the account core
 * provider found through the component service. It reports back through the executor given at
 * construction: a success carrying a JSON object with key "id", or a failure.
 */
package com.platform.usercenter.webview;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.webpro.jsapi.BaseJsApiExecutor;
import com.heytap.webpro.jsapi.IJsApiCallback;
import com.platform.usercenter.account.provider.IAccountCoreProvider;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.provider.ComponentException;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetDeviceInfoImpl implements IExecute {

    private static final String TAG = "GetDeviceInfoImpl";
    private static final String ID = "id";


    private final BaseJsApiExecutor mUwsBaseExecutor;
    private final IJsApiCallback mIJsApiCallback;

    public GetDeviceInfoImpl(@NonNull BaseJsApiExecutor executor, @NonNull IJsApiCallback callback) {
        this.mUwsBaseExecutor = executor;
        this.mIJsApiCallback = callback;
    }

    /**
     * A ComponentException from the provider lookup is logged and turned into an empty string, so
     * execute treats a failed lookup the same as a missing ID.
     */
    private String deviceId() {
        try {
            return HtClient.get().getComponentService()
                    .getProvider(IAccountCoreProvider.class)
                    .getDeviceId();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, "deviceId is error");
            return "";
        }
    }

    @Override
    public void execute() {
        String deviceId = deviceId();
        // TextUtils.isEmpty is true for both null and "", so either result leads to invokeFailed
        // instead of a success with an empty id.
        if (TextUtils.isEmpty(deviceId)) {
            mUwsBaseExecutor.invokeFailed(mIJsApiCallback);
        } else {
            JSONObject object = new JSONObject();
            try {
                object.put(ID, deviceId);
                mUwsBaseExecutor.invokeSuccess(mIJsApiCallback, object);
            } catch (JSONException e) {
                UCLogUtil.e(TAG, e);
                mUwsBaseExecutor.invokeFailed(mIJsApiCallback);
            }
        }
    }
}
