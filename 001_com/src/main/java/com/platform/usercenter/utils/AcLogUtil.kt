package com.platform.usercenter.utils

object AcLogUtil {
    @JvmStatic
    fun s(tag: String, msg: String) {
    }
}
