/*
 * Body for the OAuth code call, carrying the user token, business key, environment info, scope and
 * state.
 */
package com.platform.usercenter.ac.ipc.beans

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

@Keep
data class BizOAuthCodeRequest(
    /**
     * 唯一用户标识
     */
    val accountIdToken: String,
    /**
     * 唯一业务标识
     */
    val bizAppKey: String,
    /**
     * 环境信息
     */
    val envInfo: String,
    /**
     * scope
     */
    val scope: String,
    /**
     * state
     */
    val state: String
) : BaseBizkRequestBean<BizOAuthCodeRequest>() {
    /**
     * Signing runs in init, after all five constructor properties are assigned.
     */
    init {
        sign(this)
    }
}
