/*
 * Answers the page's get_duid call with a JSON object whose only key, X-Client-DUID, holds
 * AccountStdIdUtil.getDuid for the host activity. Any exception is logged under TAG and reported
 * through invokeFailed.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.common.io.AccountStdIdUtil;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "get_duid", product = "account")
@Keep
public class GetDUIDExecutor extends BaseJsApiExecutor {

    private static String TAG = "GetDUIDExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        try {
            JSONObject duidInfo = new JSONObject();
            // A null id makes put drop the key, so the page receives an empty object rather than a
            // failure.
            duidInfo.put("X-Client-DUID", AccountStdIdUtil.getDuid(host.getActivity()));
            invokeSuccess(callback, duidInfo);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            invokeFailed(callback);
        }
    }
}
