/*
 * Answers get_ouid with {"X-Client-OUID": id} from AccountStdIdUtil.getOuid for the host activity;
 * exceptions are logged and reported through invokeFailed.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.common.io.AccountStdIdUtil;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "get_ouid", product = "account")
@Keep
public class GetOUIDExecutor extends BaseJsApiExecutor {

    private static String TAG = "GetOUIDExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        try {
            JSONObject oouidInfo = new JSONObject();
            // A null id makes put drop the key, leaving an empty object rather than a failure.
            oouidInfo.put("X-Client-OUID", AccountStdIdUtil.getOuid(host.getActivity()));
            invokeSuccess(callback, oouidInfo);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            invokeFailed(callback);
        }
    }
}
