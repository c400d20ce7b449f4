package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;

import com.heytap.webview.extension.jsapi.d_2;
import com.heytap.webview.extension.jsapi.h_2;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

/**
 * Returns the domain currently held by RetrofitCallHelper's holder under "domain". Any exception
 * is logged and reported as a plain failure.
 */
@com.heytap.webview.extension.jsapi.g_2(method = "getCurrentDomain", product = "account")
@Keep
public class GetDomainExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GetDomainExecutor";

    @Override
    public void handleJsApi(d_2 host, h_2 args, com.heytap.webview.extension.jsapi.b_2 callback) {
        LogUtil2.logInfoTagged(TAG,"getCurrentDomain");
        try {
            JSONObject oDomain = new JSONObject();
            String tag = RetrofitCallHelper.TAG;
            oDomain.put("domain", RetrofitCallHelper.Holder.INSTANCE.getDomain());
            invokeSuccess(callback, oDomain);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG,e);
            invokeFailed(callback);
        }
    }
}
