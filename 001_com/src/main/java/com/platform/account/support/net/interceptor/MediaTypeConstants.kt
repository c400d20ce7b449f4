/*
 * JSON content type with UTF-8 charset, used for the response bodies that
 * TokenVerificationInterceptor rebuilds.
 */
package com.platform.account.support.net.interceptor

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType

object MediaTypeConstants {
    @JvmField
    val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
}
