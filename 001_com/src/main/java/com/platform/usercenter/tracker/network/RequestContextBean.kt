/*
 * Trace context that Gson serializes into the Report-Context header; toJson yields null on
 * failure, so no header is sent.
 */
package com.platform.usercenter.tracker.network

import androidx.annotation.Keep
import com.google.gson.Gson

/**
 * @Description 随网络请求上传的 埋点上下文
 */
@Keep
open class RequestContextBean(val userTraceId: String) {

    fun toJson(): String? {
        return try {
            Gson().toJson(this)
        } catch (t: Throwable) {
            null
        }
    }
}
