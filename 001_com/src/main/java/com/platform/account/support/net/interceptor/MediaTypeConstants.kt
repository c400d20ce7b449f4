package com.platform.account.support.net.interceptor

import okhttp3.MediaType

object MediaTypeConstants {
    @JvmField
    val JSON_MEDIA_TYPE: MediaType = MediaType.b("application/json; charset=UTF-8")
}
