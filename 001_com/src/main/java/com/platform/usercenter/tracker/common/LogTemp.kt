package com.platform.usercenter.tracker.common

object LogTemp {

    fun lifecycleLog(clazz: String, method: String, extra: String? = null, block: (String, Boolean) -> Unit) {
        val value = if (extra == null) "$clazz.$method" else "$clazz.$method $extra"
        block(value, false)
    }
}
