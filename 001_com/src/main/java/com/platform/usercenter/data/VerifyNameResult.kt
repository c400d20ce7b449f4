package com.platform.usercenter.data

import java.io.Serializable

/**
 * @Description: 姓名认证响应
 */
data class VerifyNameResult(
    val code: String, val msg: String,
    val nextProcessToken: String? = null
)  : Serializable
