/*
 * Turns the refresh status into a reply on the main thread: 200 calls invokeSuccess, and any other
 * status either reports an invalid token through notifyInvalid, when the provider marks the token
 * invalid, or calls invokeFailed with the status code.
 */
package com.platform.account.acwebview.executor;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.ICoreProvider;

import account.nearlog.LogUtil2;

public final class ShowInvalidResultRunnable implements Runnable {

    public final ShowInvalidExecutor executor;
    public final int resultCode;
    public final ApiCallback callback;
    public final ICoreProvider provider;
    public final JsApiHost jsCallback;

    public ShowInvalidResultRunnable(ShowInvalidExecutor executor, int resultCode, ApiCallback callback, ICoreProvider provider, JsApiHost jsCallback) {
        this.executor = executor;
        this.resultCode = resultCode;
        this.callback = callback;
        this.provider = provider;
        this.jsCallback = jsCallback;
    }

    @Override public void run() {
        ShowInvalidExecutor executor2 = this.executor;
        int resultCode2 = this.resultCode;
        ApiCallback callback2 = this.callback;
        ICoreProvider provider2 = this.provider;
        JsApiHost jsCallback2 = this.jsCallback;

        // Only exactly 200 counts as success; for example, 201 or 0 take the error path.
        if (resultCode2 == 200) {
            LogUtil2.logInfoTagged("ShowInvalidExecutor", "tokenRefresh success");
            executor2.invokeSuccess(callback2);
        } else {
            LogUtil2.logWarningTagged("ShowInvalidExecutor", "tokenRefresh error");
            // The provider is asked again for its invalid info, so the decision uses the state
            // left by the refresh just finished.
            if (provider2.getInValidInfo().isTokenInvalid()) {
                executor2.notifyInvalid(jsCallback2, callback2, provider2.getInValidInfo());
            } else {
                // For example, status 500 with a token not marked invalid gives
                // invokeFailed(callback, 500, "tokenRefresh error").
                executor2.invokeFailed(callback2, resultCode2, "tokenRefresh error");
            }
        }
    }
}
