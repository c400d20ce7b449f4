/*
 * Handles the vip makeToast JS API by passing the host, arguments and callback to a
 * ToastJsApiHandler, which does the work.
 */
package com.platform.account.webview.executor;

import androidx.annotation.Keep;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;
import com.platform.usercenter.webview.jsbridge.ToastJsApiHandler;

import handler.JsApiHandler;

/**
 * 弹出toast
 */
@JsApi(method = "makeToast", product = "vip")
@Keep
public class MakeToastExecutor extends BaseJsApiExecutor {
    private static final String TAG = "MakeToastExecutor";
    /**
     * Typed as handler.JsApiHandler, whose execute takes a tag as a fourth argument, unlike the
     * handler used for openCandidate.
     */
    private final JsApiHandler mImpl;

    public MakeToastExecutor() {
        mImpl = new ToastJsApiHandler();
    }

    @Override
    public void handleJsApi(JsApiHost host, ApiArguments args, ApiCallback callback) {
        // The class tag is passed as that fourth argument.
        mImpl.execute(host, args, callback, TAG);
    }
}
