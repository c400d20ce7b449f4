/*
 * Builds read-only maps for two interceptor-level reports. Both share log_tag 106 and event_id
 * 10607100001 and hold the caller's result and className. The method called decides method_id and
 * type.
 */
package com.platform.usercenter.account.base

import java.util.Collections

/**
 * 核心技术平台话 上报
 * 需清楚字段含义 不可随意改动
 */
object CoreTechnologyTrace {
    /**
     * 请求详情
     */
    @JvmStatic
    fun requestDetails(result: String, className: String): Map<String, String> {
        return Collections.unmodifiableMap(hashMapOf(
            "method_id" to "request_details",
            "log_tag" to "106",
            "event_id" to "10607100001",
            "type" to "interceptor",
            "result" to result,
            "className" to className
        ))
    }

    /**
     * 协议失败
     */
    @JvmStatic
    fun protocolFail(result: String, className: String): Map<String, String> {
        // Differs from requestDetails only in method_id and type, which are both protocol_fail
        // here.
        return Collections.unmodifiableMap(hashMapOf(
            "method_id" to "protocol_fail",
            "log_tag" to "106",
            "event_id" to "10607100001",
            "type" to "protocol_fail", // 协议失败
            "result" to result,
            "className" to className
        ))
    }
}
