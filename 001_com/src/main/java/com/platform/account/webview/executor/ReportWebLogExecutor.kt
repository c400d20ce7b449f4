/*
 * Handles the page's vip reportWebLog call. It reads a log string and start and end millis from
 * the arguments, and rejects an empty log with a failure callback. Otherwise it hands the log and
 * the activity's trace id to the IWebLogCallback in the module's InitConfig. Success is reported
 * even when the host has no module or no web log callback is set.
 */
package com.platform.account.webview.executor

import android.text.TextUtils

import androidx.annotation.Keep

import config.AppConfigProvider

import com.heytap.webview.extension.jsapi.ApiArguments
import com.heytap.webview.extension.jsapi.ApiCallback
import com.heytap.webview.extension.jsapi.JsApi
import com.heytap.webview.extension.jsapi.JsApiHost
import com.platform.account.webview.api.IWebLogCallback
import com.platform.account.webview.executor.base.BaseJsApiExecutor

import weblog.WebLogger
import weblog.TraceIdProvider

import module.BusinessModuleProvider

/**
 * 对接前端上报webview log接口
 */
@JsApi(method = "reportWebLog", product = "vip")
@Keep
class ReportWebLogExecutor : BaseJsApiExecutor() {
    override fun handleJsApi(
        host: JsApiHost,
        args: ApiArguments,
        callback: ApiCallback
    ) {
        // Missing keys fall back to an empty log and times of 0.
        val log: String = args.params.optString("log", "")
        val startTimeMillis: Long = args.params.optLong("startMillis", 0)
        val endTimeMillis: Long = args.params.optLong("endMillis", 0)
        // A zero time is only logged and is passed on unchanged; it does not fail the call.
        if (startTimeMillis == 0L || endTimeMillis == 0L) {
            WebLogger.log(TAG, "startTimeMillis or endTimeMillis is 0")
        }
        if (TextUtils.isEmpty(log)) {
            WebLogger.log(TAG, "log is null or empty")
            invokeFailed(callback, "param is null or empty")
            return
        }
        // The module key, and with it the config lookup, comes from the host only when the host
        // implements BusinessModuleProvider.
        if (host is BusinessModuleProvider) {
            val initConfig = AppConfigProvider.getConfig((host as BusinessModuleProvider).businessModule)
            val webLogCallback: IWebLogCallback? = initConfig?.webLogCallback
            if (webLogCallback != null) {
                val traceId: String? =
                    TraceIdProvider.getTraceId(host.activity)
                webLogCallback.addWebLog(traceId, log, startTimeMillis, endTimeMillis, true)
            } else {
                WebLogger.log(
                    TAG,
                    "webLogCallback is null"
                )
            }
        } else {
            WebLogger.log(
                TAG,
                "fragment is not instance of IModule"
            )
        }
        // Reached for every non-empty log, including the cases where nothing was forwarded.
        invokeSuccess(callback) //调用成功

    }

    companion object {
        private val TAG: String = ReportWebLogExecutor::class.java.getSimpleName()
    }
}
