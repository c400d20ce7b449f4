/*
 * Answers the page's get_sim_info call with a JSON object holding the values
 * TelephonyManagerUtils.getSubscriberId2 returns for indexes 0 and 1, under the keys
 * X-Client-IMSI0 and X-Client-IMSI1.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import app.common.io.TelephonyManagerUtils;

import org.json.JSONObject;

@Keep
@JsApi(method = "get_sim_info", product = "account")
public class GetSimInfoExecutor extends BaseJsApiExecutor {

    private static String TAG = "GetSimInfoExecutor";

    @Override
    public void handleJsApi(JsApiHost fragment, ApiArguments args, final ApiCallback callback) {
        // Any exception while reading either value or building the JSON goes to the page as a bare
        // failure with no message, because invokeSuccess runs only after both puts succeed.
        try {
            JSONObject simInfo = new JSONObject();
            simInfo.put("X-Client-IMSI0", TelephonyManagerUtils.getSubscriberId2(0));
            simInfo.put("X-Client-IMSI1", TelephonyManagerUtils.getSubscriberId2(1));
            invokeSuccess(callback, simInfo);
        } catch (Exception e) {
            invokeFailed(callback);
        }
    }
}
