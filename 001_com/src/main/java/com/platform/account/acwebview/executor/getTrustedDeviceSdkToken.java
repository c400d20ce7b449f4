/*
 * Implements the account product's getTrustedDeviceSdkToken JS API. It first prepares the
 * SafetyCheck client on the calling thread, then hands a runnable to the shared IO executor. The
 * token fetch reads a device-token string and parses it as a JSON object for the success callback.
 * A null token or anything thrown is reported through the failure callback instead. A SafetyCheck
 * setup failure is only logged, so the fetch is still scheduled.
 */
package com.platform.account.acwebview.executor;

import android.support.v4.media.StringBuilderOutlines;

import androidx.annotation.Keep;
import androidx.fragment.app.FragmentActivity;

import attest.DeviceTokenVerifier;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.oplus.omes.srp.sysintegrity.SafetyCheck;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import app.executor.AppExecutors;
import log.LogUtil;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getTrustedDeviceSdkToken", product = "account")
@Keep
public class getTrustedDeviceSdkToken extends BaseJsApiExecutor {
    private static final String TAG = "getTrustedDeviceSdkToken";

    /**
     * Runs on whichever thread calls it, and handleJsApi never calls it directly, only schedules
     * work on the IO executor.
     */
    private void runSdkTokenFetch(JsApiHost jsApiHost, com.heytap.webview.extension.jsapi.ApiCallback apiCallback) {
        try {
            String strFetchDeviceToken = DeviceTokenVerifier.fetchDeviceToken(jsApiHost.getActivity());
            // A non-null token must be JSON object text. A JSONException from parsing it is caught
            // below and reported as a failure.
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
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, com.heytap.webview.extension.jsapi.ApiCallback apiCallback) {
        FragmentActivity activity = jsApiHost.getActivity();
        try {
            // Compat mode is set on the client before init. Any Throwable from either call is
            // logged under the AcVerifyIdentityManager tag, and setup moves on.
            SafetyCheck.getClient(activity).setCompatMode(true);
            SafetyCheck.getClient(activity).init();
        } catch (Throwable th) {
            LogUtil.logWarningTagged("AcVerifyIdentityManager", StringBuilderOutlines.newBuilder("Throwable = ").append(th.getMessage()).toString());
        }
        LogUtil.logInfoTagged(TAG, "start init");
        // Hands this executor, the host and the callback to the IO executor, so the token fetch
        // leaves the JS API calling thread.
        AppExecutors.Holder.instance.ioExecutor.execute(new RefreshHeaderRunnable(this, jsApiHost, apiCallback, 0));
    }

    // Lets the background runnable reach the private token fetch.
    public static void dispatchSdkTokenFetch(getTrustedDeviceSdkToken executor, JsApiHost jsApiHost, com.heytap.webview.extension.jsapi.ApiCallback apiCallback) {
        executor.runSdkTokenFetch(jsApiHost, apiCallback);
    }
}
