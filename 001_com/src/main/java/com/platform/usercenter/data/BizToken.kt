/*
 * Holds three non-null token strings and four nullable Long timing values for the access and
 * refresh tokens.
 */
package com.platform.usercenter.data

import androidx.annotation.Keep

@Keep
data class BizToken(
    val idToken: String,
    val accessToken: String,
    val refreshToken: String,
    val accessTokenExp: Long?,
    val refreshTokenExp: Long?,
    val accessTokenRfAdv: Long?,
    val refreshTokenRfAdv: Long?
)
