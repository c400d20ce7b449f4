/*
 * Result of the OAuth code call: the granted code and the echoed state, which may be null.
 */
package com.platform.usercenter.ac.ipc.beans

import androidx.annotation.Keep

@Keep
data class BizOAuthCodeResponse(
    /**
     * 授权code
     */
    val code: String,
    /**
     * 状态返回，与请求state一致
     */
    val state: String?
)
