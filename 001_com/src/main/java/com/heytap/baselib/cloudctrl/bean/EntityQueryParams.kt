/*
 * Carries string query parameters and an optional default value; appendParam overwrites existing
 * keys.
 */
package com.heytap.baselib.cloudctrl.bean

/**
 * 实体查询参数
 */
data class EntityQueryParams(
    val queryMap: MutableMap<String, String> = mutableMapOf(),
    var defaultValue: Any? = null
) {
    fun appendParam(key: String, value: String) {
        queryMap[key] = value
    }
}
