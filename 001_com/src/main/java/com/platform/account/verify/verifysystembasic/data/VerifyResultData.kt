package com.platform.account.verify.verifysystembasic.data

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The verify or complete result as sent back to the calling app (as JSON): the gateway code the
 * raw code was mapped to, the raw code itself, its message, the ticket when there is one, and the
 * caller's version info and request id.
 */
@Keep
data class VerifyResultData(
    @field:SerializedName("code") val gatewayCode: String?,
    @field:SerializedName("originalCode") val code: String?,
    @field:SerializedName("msg") val message: String?,
    val ticket: String?,
    val versionInfo: String?,
    val requestId: String?
)
