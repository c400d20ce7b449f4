/*
 * Builds read-only tracking maps for two events that share log_tag and event_id and differ only in
 * method_id and type. The caller supplies result and className.
 */
package com.platform.usercenter.data

import java.util.Collections
import java.util.HashMap

object CoreTechnologyTrace {
    // 埋点场景 method_id：protocol_fail 协议加解密失败；request_details 请求数据埋点
    @JvmStatic
    fun protocolFail(result: String, className: String): Map<String, String> {
        // Wrapping in unmodifiableMap makes any put on the returned map throw.
        return Collections.unmodifiableMap(HashMap<String, String>().apply {
            this["method_id"] = "protocol_fail"
            this["log_tag"] = "106"
            this["event_id"] = "10607100001"
            this["type"] = "protocol_fail"
            this["result"] = result
            this["className"] = className
        })
    }

    @JvmStatic
    fun requestDetails(result: String, className: String): Map<String, String> {
        return Collections.unmodifiableMap(HashMap<String, String>().apply {
            this["method_id"] = "request_details"
            this["log_tag"] = "106"
            this["event_id"] = "10607100001"
            // Unlike protocolFail, type here differs from method_id.
            this["type"] = "interceptor"
            this["result"] = result
            this["className"] = className
        })
    }
}
