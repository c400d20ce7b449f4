/*
 * Routes a web page's account call by its "type" parameter to one action object and runs it, or
 * reports failure through the callback when no action matches. Each action is given this executor
 * and the callback, so it can answer the page itself.
 */
package com.platform.account.acwebview.executor.callmethod;

import account.nearlog.LogUtil2;
import androidx.annotation.Keep;

import app.jsapi.Callback2;
import app.jsapi.LoginVerifyAction;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

@JsApi(method = "CallMethodExecutor", product = "account")
@Keep
public class CallMethodExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CallMethodExecutor";

    @Override
    public void handleJsApi(JsApiHost fragmentHost, ApiArguments apiArguments, ApiCallback callback) {
        Callback2 task = null;
        // Stays empty when reading the params throws, so no branch below matches and the call
        // fails.
        String type = "";
        try {
            type = apiArguments.params.optString("type");
        } catch (Exception e) {
            LogUtil2.logExceptionTagged("ExecuteFactory",e);
        }

        // Matching ignores case, so "VERIFY" and "getdevidinfo" are accepted too.
        if ("verify".equalsIgnoreCase(type)) {
            task = new LoginVerifyAction(CallMethodExecutor.this,fragmentHost,apiArguments,callback);
        } else if ("reset".equalsIgnoreCase(type)) {
            task = new RefreshDeviceAction(CallMethodExecutor.this,callback);
        } else if ("GetDevIdInfo".equalsIgnoreCase(type)) {
             task = new DeviceIdAction(CallMethodExecutor.this,callback);
        }

        if (task != null) {
            task.execute();
        } else {
            LogUtil2.logWarningTagged(TAG,"execute  is null invokeFail");
            invokeFailed(callback);
        }
    }
}
