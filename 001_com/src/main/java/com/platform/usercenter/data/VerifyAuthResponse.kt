package com.platform.usercenter.data

import java.io.Serializable

/**
 * @param authCode 未绑定授权码
 * @Description: 未绑定手机或者邮箱响应
 */
data class VerifyAuthResponse(var code: String, var authCode: String, var message: String) : Serializable
