/*
 * Carries the account id token, biz app key, environment info and optional ticket for a business
 * authorization request.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

@Keep
data class BizAuthRequest(
    val accountIdToken: String,
    val bizAppKey: String,
    val envInfo: String,
    val ticket: String? = null,
) : BaseBizkRequestBean<BizAuthRequest>() {
    /**
     * Runs after every constructor property is assigned; copy() runs it again.
     */
    init {
        super.sign(this)
    }
}
