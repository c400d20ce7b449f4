package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.common.io.AccountStdIdUtil;

import com.heytap.webview.extension.jsapi.d_2;
import com.heytap.webview.extension.jsapi.h_2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * Returns the DUID under "X-Client-DUID". Any exception is logged and reported as a plain failure
 * with no message.
 */
@com.heytap.webview.extension.jsapi.g_2(method = "get_duid", product = "account")
@Keep
public class GetDUIDExecutor extends BaseJsApiExecutor {

    private static String TAG = "GetDUIDExecutor";

    @Override
    public void handleJsApi(d_2 host, h_2 args, com.heytap.webview.extension.jsapi.b_2 callback) {
        try {
            JSONObject duidInfo = new JSONObject();
            duidInfo.put("X-Client-DUID", AccountStdIdUtil.getDuid(host.getActivity()));
            invokeSuccess(callback, duidInfo);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG, e);
            invokeFailed(callback);
        }
    }
}
