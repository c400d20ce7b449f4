/*
 * Answers onFinishAllWebView by setting "onFinishAll" on the event bus channel of that name and
 * then removing the channel; CloseWebContainerPullLoginExecutor opens with the same two calls.
 * Exceptions are logged, and the ApiCallback is never answered.
 */
package com.platform.account.acwebview.executor;

import androidx.annotation.Keep;

import account.nearlog.LogUtil2;
import app.livedata.EventBus;

import com.heytap.webview.extension.jsapi.ApiArguments;
import com.heytap.webview.extension.jsapi.ApiCallback;
import com.heytap.webview.extension.jsapi.JsApi;
import com.heytap.webview.extension.jsapi.JsApiHost;
import com.platform.account.webview.executor.base.BaseJsApiExecutor;

/**
 *@Description 关闭所有页面
 */
@JsApi(method = "onFinishAllWebView", product = "account")
@Keep
public class FinishAllExecutor extends BaseJsApiExecutor {

    private static final String TAG = "FinishAllExecutor";

    @Override
    public void handleJsApi(JsApiHost jsApiHost, ApiArguments apiArguments, ApiCallback apiCallback) {
        try {
            // 发送事件key给Activity关闭页面
            EventBus.getInstance().with("onFinishAll").setValue("onFinishAll");
            // Removal comes after the set, so the value is posted on the channel before the
            // channel is dropped.
            EventBus.getInstance().remove("onFinishAll");
        } catch (Exception e) {
            LogUtil2.logExceptionTagged(TAG,e);
        }

    }
}
