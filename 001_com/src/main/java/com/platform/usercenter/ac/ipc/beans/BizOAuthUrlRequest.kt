/*
 * Body for the OAuth URL call, carrying business key, environment info, state and scope.
 */
package com.platform.usercenter.ac.ipc.beans

import androidx.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

@Keep
data class BizOAuthUrlRequest(
    val bizAppKey: String,
    val envInfo: String,
    val state: String,
    val scope: String
) : BaseBizkRequestBean<BizOAuthUrlRequest>() {
    /**
     * sign runs once all four properties are set.
     */
    init {
        sign(this)
    }
}
