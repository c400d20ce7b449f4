package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

/**
 * The tokens that a silent authorisation hands back to the calling app, with the signature of
 * that app, the device id, the region they are valid in, and their lifetimes.
 */
@Keep
data class AuthResponse(
    val idToken: String?,
    val accessToken: String?,
    val refreshToken: String?,
    val signature: String?,
    val deviceId: String?,
    val region: String?,
    val accessTokenExp: Long?,
    val refreshTokenExp: Long?,
    val accessTokenRfAdv: Long?,
    val refreshTokenRfAdv: Long?
) {
    var extraDataJson: String? = null
}
