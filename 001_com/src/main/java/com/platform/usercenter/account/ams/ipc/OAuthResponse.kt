package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

/**
 * 数据为 授权码 状态码
 */

@Keep
data class OAuthResponse(val authCode: String, val state: String)
