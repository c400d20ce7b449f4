/*
 * Formats one log line for a lifecycle event or a network call and passes it, with a sensitivity
 * flag, to a caller-supplied block; nothing is logged here directly.
 */
package com.platform.usercenter.tracker.common

object LogTemp {

    fun lifecycleLog(
        clazz: String,
        method: String,
        bundle: String? = null,
        duration: String? = null,
        block: (String, Boolean) -> Unit
    ) {
        // Optional parts appear only when non-null, e.g. duration "30" gives "Main.onCreate
        // duration=30ms"; lifecycle lines are always flagged not sensitive.
        val value = StringBuilder("$clazz.$method")
        if (bundle != null) {
            value.append(" bundle=").append(bundle)
        }
        if (duration != null) {
            value.append(" duration=").append(duration).append("ms")
        }
        block(value.toString(), false)
    }

    fun networkLog(
        api: String,
        host: String,
        cost: String,
        headers: String?,
        params: String?,
        response: String?,
        block: (String, Boolean) -> Unit
    ) {
        // Host and api are joined with no separator: host "h", api "/a", cost "12" start "h/a
        // cost=12ms".
        val value = StringBuilder("$host$api cost=").append(cost).append("ms")
        if (headers != null) {
            value.append(" headers=").append(headers)
        }
        if (params != null) {
            value.append(" params=").append(params)
        }
        if (response != null) {
            value.append(" response=").append(response)
        }
        // Without the clear-text parts the line carries nothing sensitive.
        block(value.toString(), headers != null || params != null || response != null)
    }
}
