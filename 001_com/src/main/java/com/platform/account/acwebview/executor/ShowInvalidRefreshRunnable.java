/*
 * Refreshes the token with the reason "h5_from_invalid" on the thread that runs it, then posts a
 * ShowInvalidResultRunnable carrying the integer status, the executor, callbacks and provider to
 * the main-thread handler. The two runnables split the job so that the blocking refresh stays off
 * the UI thread and the reply to JavaScript happens on it.
 */
package com.platform.account.acwebview.executor;

import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.data.AcSourceInfo;

import app.executor.AppExecutors;

public final class ShowInvalidRefreshRunnable implements Runnable {

    public final ShowInvalidExecutor executor;
    public final ICoreProvider provider;
    public final AcSourceInfo sourceInfo;
    public final ApiCallback callback;
    public final JsApiHost jsCallback;

    public ShowInvalidRefreshRunnable(ShowInvalidExecutor executor, ICoreProvider provider, AcSourceInfo sourceInfo, ApiCallback callback, JsApiHost jsCallback) {
        this.executor = executor;
        this.provider = provider;
        this.sourceInfo = sourceInfo;
        this.callback = callback;
        this.jsCallback = jsCallback;
    }

    @Override public void run() {
        ShowInvalidExecutor executor2 = this.executor;
        ICoreProvider provider2 = this.provider;
        AcSourceInfo sourceInfo2 = this.sourceInfo;
        ApiCallback callback2 = this.callback;
        JsApiHost jsCallback2 = this.jsCallback;

        // Blocks until the refresh completes; the status is judged by ShowInvalidResultRunnable,
        // where only 200 counts as success.
        int resultCode = provider2.refresh("h5_from_invalid", sourceInfo2);
        // The provider is passed along so the result step can ask for the invalid-token info after
        // a failed refresh.
        AppExecutors.Holder.instance.mainThread.handler.post(
                new ShowInvalidResultRunnable(executor2, resultCode, callback2, provider2, jsCallback2));
    }
}
