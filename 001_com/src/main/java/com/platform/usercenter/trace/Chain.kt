/*
 * Records one trace. Each add call fills a caller's map with span ids, timings, host app details
 * and optional fields, then appends it. toString serializes the whole object to JSON, which
 * AcChainManager stores, re-sorts by timestamp when reloading, and uploads.
 */
package com.platform.usercenter.trace

import androidx.annotation.Keep
import com.platform.usercenter.tools.device.OpenIDHelper
import com.platform.usercenter.account.util.AppInfoUtil
import com.platform.usercenter.account.util.JsonUtils

@Keep
class Chain(
    val traceId: String,
    val businessId: String,
    @Transient
    val logParentId: String = "0"
) {
    private companion object {
        @Deprecated("")
        private const val RESULT_SUCCESS = "SUCCESS"
        @Deprecated("")
        private const val RESULT_FAIL = "FAIL"
        @Deprecated("")
        private const val TERMINAL_APP = "ACCOUNT_APP"
    }

    /**
     * Holds the callers' maps by reference, so a change made to a map after add also appears in
     * the serialized output.
     */
    private val list = ArrayList<Map<String, Any>>()

    /**
     * 时间戳
     */
    val timestamp = System.currentTimeMillis()

    /**
     * 固定值
     */
    private val terminal = TERMINAL_APP

    @Transient
    var curLogId = 0

    @Transient
    var curLogSpanId = ""

    fun add(
        map: MutableMap<String, Any>,
        startMillis: Long,
        endMillis: Long,
        methodId: String,
        eventId: String?,
        requestBody: String?,
        responseBody: String?,
        sdkVersion: String?,
        result: Boolean? = null
    ) {
        // Example: with logParentId "0" successive span ids are "1", "2"; with "3.1" they are
        // "3.1.1", "3.1.2".
        curLogId++
        val logSpanId = if (logParentId == "0") {
            "${curLogId}"
        } else {
            "${logParentId}.${curLogId}"
        }
        curLogSpanId = logSpanId
        map["logSpanId"] = logSpanId
        map["logParentId"] = logParentId
        map["startMillis"] = startMillis.toString()
        map["endMillis"] = endMillis.toString()
        map["methodId"] = methodId
        eventId?.let {
            map["eventId"] = eventId
        }
        requestBody?.let {
            map["requestBody"] = requestBody
        }
        responseBody?.let {
            map["responseBody"] = responseBody
        }
        map["appName"] = AppInfoUtil.getHostPkgName()
        map["appVersion"] = AppInfoUtil.getHostPkgVersion()
        sdkVersion?.let {
            map["sdkVersion"] = it
        }
        // No _result key is written when result is null.
        result?.let {
            map["_result"] = if (it) RESULT_SUCCESS else RESULT_FAIL
        }
        // A caller-supplied "gd" is kept; otherwise the GUID is used, or an empty string when it
        // is null.
        if (!map.containsKey("gd")) {
            map["gd"] = OpenIDHelper.getGUID() ?: ""
        }
        list.add(map)
    }

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }
}
