/*
 * Builds trace event maps for an inner authorization request and for its response. Each method
 * fills a new HashMap with fixed method_id, log_tag, event_id and TAG values plus the caller's
 * arguments, then returns a read-only view of it. The two maps share their fixed keys and differ
 * in method_id, and in carrying params versus response, code and message. No state is kept between
 * calls.
 */
package com.platform.usercenter.data

import java.util.Collections
import java.util.HashMap

object AuthTrace {

    @JvmStatic
    fun innerAuthRequest(
        bizAppId: String,
        bizAppKey: String,
        params: String,
        pkgName: String,
        pkgVersion: String,
        sdkVersion: String,
        timeStamp: String,
        bizTraceId: String
    ): Map<String, String> {
        val currentMap: MutableMap<String, String> = HashMap()
        currentMap["method_id"] = "inner_auth_request"
        currentMap["log_tag"] = "100"
        currentMap["event_id"] = "100000"
        currentMap["bizAppId"] = bizAppId
        currentMap["bizAppKey"] = bizAppKey
        currentMap["params"] = params
        currentMap["pkgName"] = pkgName
        currentMap["pkgVersion"] = pkgVersion
        currentMap["sdkVersion"] = sdkVersion
        currentMap["timeStamp"] = timeStamp
        currentMap["biz_trace_id"] = bizTraceId
        currentMap["TAG"] = "Account_Core_AuthExecutor"
        // No reference to currentMap escapes, so the returned view cannot change, and any put on
        // it throws UnsupportedOperationException.
        return Collections.unmodifiableMap<String, String>(currentMap)
    }

    @JvmStatic
    fun innerAuthResponse(
        bizAppId: String,
        bizAppKey: String,
        response: String,
        pkgName: String,
        pkgVersion: String,
        sdkVersion: String,
        timeStamp: String,
        code: String,
        message: String,
        bizTraceId: String
    ): Map<String, String> {
        val currentMap: MutableMap<String, String> = HashMap()
        currentMap["method_id"] = "inner_auth_response"
        currentMap["log_tag"] = "100"
        currentMap["event_id"] = "100000"
        currentMap["bizAppId"] = bizAppId
        currentMap["bizAppKey"] = bizAppKey
        currentMap["response"] = response
        currentMap["pkgName"] = pkgName
        currentMap["pkgVersion"] = pkgVersion
        currentMap["sdkVersion"] = sdkVersion
        currentMap["timeStamp"] = timeStamp
        currentMap["code"] = code
        currentMap["message"] = message
        currentMap["biz_trace_id"] = bizTraceId
        currentMap["TAG"] = "Account_Core_AuthExecutor"
        return Collections.unmodifiableMap<String, String>(currentMap)
    }
}
