/*
 * OkHttp interceptor that records each call's path, host, headers, request body, duration and
 * response in the tracker. Blacklisted paths pass straight through with no header and no record.
 * For other requests, a Report-Context header is added when a provider is set, and the request
 * proceeds. handleResponse then uses the status code and a parsed ITraceController to decide
 * whether to write a log line, whether that line shows headers, params and body, and whether to
 * insert the event map. Failures while recording are caught so the response is still returned.
 */
package com.platform.usercenter.tracker.network

import android.util.Log
import com.platform.usercenter.network.trace.LogScope
import com.platform.usercenter.tracker.AutoEventTracker
import com.platform.usercenter.tracker.common.LogTemp
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.RequestBody
import okhttp3.Response
import okio.Buffer

/**
 * <p> 网络拦截器，采集网络信息 </p>
 */
internal class NetworkTraceInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // The config is fetched on every call, so changes to it apply to later requests.
        val config = AutoEventTracker.getInstance().getNetworkConfig()
        var request = chain.request()
        val httpUrl = request.url
        if (config.blackList.contains(httpUrl.encodedPath)) {
            return chain.proceed(request)
        }

        config.provider?.let { provider ->
            val newRequestBuilder = chain.request().newBuilder()
            provider.getReportContext().toJson()?.let {
                newRequestBuilder.addHeader(REPORT_CONTEXT, it)
            }
            request = newRequestBuilder.build()
        }

        // Headers are captured after the Report-Context header is added, so the recorded headers
        // include it.
        val headers = request.headers.toString()

        val requestBody = request.body
        // This is null for requests without a body, which are then recorded as "empty".
        val params = requestBody?.run { str(requestBody) }

        // Exceptions from proceed are not caught here and reach the caller unchanged.
        var response: Response = chain.proceed(request)

        try {
            handleResponse(config, response, httpUrl, headers, params)
        } catch (t: Throwable) {
            Log.e(TAG, "Error occurred with ${t.javaClass}, ${t.message}")
        }
        return response
    }

    private fun handleResponse(config: NetworkTraceConfig, response: Response,
                               url: HttpUrl, headers: String, params: String?) {
        // The cost comes from OkHttp's timestamps: a request sent at 1000 ms and answered at 1250
        // ms is recorded as "250".
        val timeCost = response.receivedResponseAtMillis - response.sentRequestAtMillis
        val api = url.encodedPath
        val host = url.host
        var res = transferResponse(response)?: ""
        val event: MutableMap<String, String> = mutableMapOf(
            KEY_METHOD_ID to NETWORK_METHOD_ID,
            KEY_API to api,
            KEY_HOST to host,
            KEY_HEADERS to headers,
            KEY_COST to timeCost.toString(),
            KEY_PARAMS to (params?:"empty")
        )

        val log: Boolean
        val upload: Boolean //是否上传磁盘埋点模块
        val cleartext: Boolean //是或否明文上传加密字段

        // Only a successful response consults the registered controller; a null controller means
        // no log and no upload.
        if (response.isSuccessful) {
            event[KEY_RESPONSE] = res
            val controller = config.analyseResponse(api, res)
            if (controller == null) {
                log = false
                upload = false
                cleartext = false
            } else {
                // LOG_ALL logs everything, LOG_CLEARTEXT_PART logs without headers, params or
                // body, and any other scope writes no log.
                when (controller.logControl()) {
                    LogScope.LOG_ALL -> {
                        log = true
                        cleartext = true
                    }
                    LogScope.LOG_CLEARTEXT_PART -> {
                        log = true
                        cleartext = false
                    }
                    else -> {
                        log = false
                        cleartext = false
                    }
                }
                upload = controller.traceControl(event)
            }
        } else {
            // Failures are always logged and uploaded in cleartext. For example, code 500 with
            // message "Server Error" gives res "{error_code=500 , error_msg=Server Error}". No
            // response key is added to the event.
            event[KEY_ERROR_CODE] = response.code.toString()
            event[KEY_ERROR_MSG] = response.message
            res = "{error_code=${response.code} , error_msg=${response.message}}"
            log = true
            upload = true
            cleartext = true
        }

        val module = config.getNetworkModule(api)
        if (log) {
            val _params: String?
            val _response: String?
            val _headers: String?
            if (cleartext) {
                _headers = headers
                _params = params
                _response = res
            } else {
                // Cleartext only controls the log line; the uploaded event still carries the
                // headers, params and, on success, the response.
                _headers = null
                _params = null
                _response = null
            }
            LogTemp.networkLog(api, host, timeCost.toString(), _headers, _params, _response) {
                content, printLog ->
                AutoEventTracker.getInstance().insertLog(module.biz,
                    module.feature, module.clazz, content, printLog)
            }
        }
        if (upload) {
            AutoEventTracker.getInstance().insertEvent(module.biz,
                module.feature, module.clazz, event)
        }
    }

    /**
     * The body is written into a fresh Buffer; any exception yields the literal "transfer error"
     * instead.
     */
    private fun str(body: RequestBody): String {
        try {
            return Buffer().let {
                body.writeTo(it)
                it.readUtf8()
            }
        } catch (e: Exception) {
            Log.e(TAG, "transfer request body to string error: ${e.message}")
        }
        return "transfer error"
    }

    /**
     * Asks the source to buffer the whole body, then reads a clone of that buffer, so the body
     * stays unread for the caller.
     */
    private fun transferResponse(response: Response): String? {
        return response.body?.run {
            //获取OkHttp中的response内容，source()获取的起始位置不是0，需手动调用请求请求内容
            val source = source()
            source.request(Long.MAX_VALUE)
            source.buffer().clone().readString(Charsets.UTF_8)
        }
    }

    companion object {
        private const val TAG = "NetworkTraceInterceptor"

        private const val KEY_METHOD_ID = "method_id"
        private const val KEY_API = "api"
        private const val KEY_HOST = "host"
        private const val KEY_COST = "cost"
        private const val KEY_HEADERS = "headers"
        private const val KEY_PARAMS = "params"
        private const val KEY_RESPONSE = "response"
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_ERROR_MSG = "error_msg"
        private const val NETWORK_METHOD_ID = "network_trace"

        private const val REPORT_CONTEXT = "Report-Context"

        @JvmField
        val KEY_USER_TRACE_ID: String = RequestContextBean::userTraceId.name
    }
}
