/*
 * Answers getEnvInfo asynchronously. handleJsApi starts a DeviceEnvTask and observes its LiveData
 * with the host activity as lifecycle owner. Each emitted env string goes to onEnvInfoChanged,
 * which builds an EnvInfo from the activity, that string and the caller's business id, key,
 * package and signature hashes, and returns its text under "envInfo". The observer is never
 * removed, so every further emission while the activity lives answers the same callback again.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.common.io.PackageUtil;
import app.env.DeviceEnvTask;
import app.executor2.SourceInfoHelper;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.data.EnvInfo;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getEnvInfo", product = "account")
@Keep
public class GetEnvInfoExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GetEnvInfoExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG, "getEnvInfo");
        // A new task is created per call; no task or result is shared between calls.
        DeviceEnvTask deviceEnvTask = new DeviceEnvTask();
        deviceEnvTask.getLiveData().observe(host.getActivity(), envParam -> onEnvInfoChanged(this, host, callback, (String) envParam));
    }

    /**
     * Takes the executor as self and reports through its invokeSuccess and invokeFailed; any
     * exception while building EnvInfo is logged and turned into a failure.
     */
    public static void onEnvInfoChanged(GetEnvInfoExecutor self, JsApiHost host, com.heytap.webview.extension.jsapi.ApiCallback callback, String envParam) {
            try {
                JSONObject oEnvInfo = new JSONObject();
                EnvInfo info = new EnvInfo(host.getActivity());
                AcSourceInfo acSourceInfo = SourceInfoHelper.getSourceInfo(host);
                info.setEnvParam(envParam);
                // The signature hashes are read from the business caller's package, not from this app's.
                info.setBizInfo(acSourceInfo.getBizAppId(), acSourceInfo.getBizAppKey(), acSourceInfo.getPackageName(),
                        PackageUtil.getSignatureHashes(host.getActivity(), acSourceInfo.getPackageName()));
                // The value is EnvInfo's toString() text, not a nested JSON object, so the page
                // gets a string.
                oEnvInfo.put("envInfo", info.toString());
                self.invokeSuccess(callback, oEnvInfo);
            } catch (Exception e) {
                LogUtil2.logExceptionTagged(TAG, e);
                self.invokeFailed(callback);
            }
    }
}
