package com.platform.usercenter.utils

object AcLogUtil {
    @JvmStatic
    fun s(tag: String, msg: String) {
    }

    /** A token as it may appear in a log: its first four characters, the rest masked. */
    @JvmStatic
    fun getNearSafeToken(token: String?): String {
        if (token.isNullOrEmpty()) {
            return ""
        }
        return if (token.length <= 4) "****" else token.substring(0, 4) + "****"
    }
}
