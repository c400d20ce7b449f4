/*
 * Copies a string map into a new JSONObject, one entry at a time.
 */
package com.heytap.nearx.net.track

import org.json.JSONObject

fun Map<String, String>.toJSONObject(): JSONObject {
    val obj = JSONObject()
    for ((k, v) in this) {
        obj.put(k, v ?: "")
    }
    return obj
}
