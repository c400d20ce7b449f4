/*
 * Answers getCurrentDomain with {"domain": host}, where host comes from the HostConfigManager2
 * singleton, so the page reads the host that singleton holds at the time of the call. Exceptions
 * are logged and end in invokeFailed.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import account.net.RetrofitCallHelper;
import hostconfig.HostConfigManager2;

import com.heytap.webview.extension.jsapi.JsApiHost;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import org.json.JSONObject;

@com.heytap.webview.extension.jsapi.JsApi(method = "getCurrentDomain", product = "account")
@Keep
public class GetDomainExecutor extends BaseJsApiExecutor {
    private static final String TAG = "GetDomainExecutor";

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, com.heytap.webview.extension.jsapi.ApiCallback callback) {
        LogUtil2.logInfoTagged(TAG,"getCurrentDomain");
        try {
            JSONObject oDomain = new JSONObject();
            String tag = RetrofitCallHelper.TAG;
            // If getHost() returns null, put drops the key and the page gets an empty object
            // rather than a failure.
            oDomain.put("domain", HostConfigManager2.HostConfigManagerSingleton.INSTANCE.getHost());
            invokeSuccess(callback, oDomain);
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG,e);
            invokeFailed(callback);
        }
    }
}
