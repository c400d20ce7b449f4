package com.platform.usercenter.tracker.common

object LogTemp {

    fun lifecycleLog(
        clazz: String,
        method: String,
        bundle: String? = null,
        duration: String? = null,
        block: (String, Boolean) -> Unit
    ) {
        val value = StringBuilder("$clazz.$method")
        if (bundle != null) {
            value.append(" bundle=").append(bundle)
        }
        if (duration != null) {
            value.append(" duration=").append(duration).append("ms")
        }
        block(value.toString(), false)
    }
}
