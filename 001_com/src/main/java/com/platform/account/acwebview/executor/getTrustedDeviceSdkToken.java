package com.platform.account.acwebview.executor;

import android.support.v4.media.f_2;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import attest.DeviceTokenVerifier;
import com.heytap.webview.extension.jsapi.d_2;
import com.heytap.webview.extension.jsapi.h_2;
import com.oplus.omes.srp.sysintegrity.SafetyCheck;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import app.executor.AppExecutors;
import log.LogUtil;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.g_2(method = "getTrustedDeviceSdkToken", product = "account")
@Keep
public class getTrustedDeviceSdkToken extends BaseJsApiExecutor {
    private static final String TAG = "getTrustedDeviceSdkToken";

    private void runSdkTokenFetch(d_2 jsApiHost, com.heytap.webview.extension.jsapi.b_2 apiCallback) {
        try {
            String strFetchDeviceToken = DeviceTokenVerifier.fetchDeviceToken(jsApiHost.getActivity());
            if (strFetchDeviceToken != null) {
                LogUtil.logInfoTagged(TAG, "sdk onSuccess back");
                invokeSuccess(apiCallback, new JSONObject(strFetchDeviceToken));
            } else {
                LogUtil.logInfoTagged(TAG, "sdk onFail back");
                invokeFailed(apiCallback);
            }
        } catch (Throwable th) {
            LogUtil.logInfoTagged(TAG, "sdk onFail back");
            invokeFailed(apiCallback);
        }
    }

    @Override
    public void handleJsApi(d_2 jsApiHost, h_2 apiArguments, com.heytap.webview.extension.jsapi.b_2 apiCallback) {
        FragmentActivity activity = jsApiHost.getActivity();
        try {
            SafetyCheck.getClient(activity).setCompatMode(true);
            SafetyCheck.getClient(activity).init();
        } catch (Throwable th) {
            LogUtil.logWarningTagged("AcVerifyIdentityManager", f_2.j("Throwable = ").append(th.getMessage()).toString());
        }
        LogUtil.logInfoTagged(TAG, "start init");
        AppExecutors.Holder.INSTANCE.ioExecutor.execute(new RefreshHeaderRunnable(this, jsApiHost, apiCallback, 0));
    }

    // Lets the background runnable reach the private token fetch.
    public static void dispatchSdkTokenFetch(getTrustedDeviceSdkToken executor, d_2 jsApiHost, com.heytap.webview.extension.jsapi.b_2 apiCallback) {
        executor.runSdkTokenFetch(jsApiHost, apiCallback);
    }
}
