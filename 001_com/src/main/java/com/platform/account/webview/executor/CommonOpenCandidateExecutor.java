/*
 * Exposes the common openCandidate JS API by forwarding each call unchanged to a
 * CommonOpenExecutor built with this executor, so the page's host, arguments and callback reach
 * that handler directly.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.common.executor.CommonOpenExecutor;
import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

import com.heytap.webview.extension.jsapi.JsApiHandler;

@JsApi(method = "openCandidate", product = "common")
@Keep
public class CommonOpenCandidateExecutor extends BaseJsApiExecutor {
    private static final String TAG = "CommonOpenCandidateExecutor";

    /**
     * One handler instance per executor, created in the constructor and reused for every call.
     */
    private final JsApiHandler mImpl;

    public CommonOpenCandidateExecutor() {
        mImpl = new CommonOpenExecutor();
    }

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, ApiCallback callback) {
        // All work, including answering the callback, is left to the common "open" handler.
        mImpl.execute(host, args, callback);
    }
}
