/*
 * Builds read-only tracking maps for profile requests; since ProfileTrace is an object and the
 * method is @JvmStatic, userInfoRequest is called statically from Kotlin or Java.
 */
package com.platform.usercenter.data

import java.util.Collections
import java.util.HashMap

object ProfileTrace {

    /**
     * 用户信息请求埋点数据
     */
    @JvmStatic
    fun userInfoRequest(
        bizAppId: String, bizAppKey: String, bizPkgName: String,
        totalCount: String, successCount: String
    ): Map<String, String> {
        val map = HashMap<String, String>()
        map.put("method_id", "user_info_request")
        map.put("log_tag", "100")
        map.put("event_id", "100000")
        map.put("bizAppId", bizAppId)
        map.put("bizAppKey", bizAppKey)
        map.put("bizPkgName", bizPkgName)
        map.put("totalCount", totalCount)
        map.put("successCount", successCount)
        map.put("TAG", "Account_Core_ProfileExecutor")
        // Callers get an unmodifiable view, so a put on the result throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(map)
    }


}
