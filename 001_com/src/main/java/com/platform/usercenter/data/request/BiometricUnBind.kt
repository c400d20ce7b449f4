/*
 * Pairs an unbind request, which holds only the user token and signs itself when built, with a
 * success flag.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricUnBind {

    @Keep
    class Request(
        private val userToken: String,
    ) : BaseBizkRequestBean<Request>() {
        init {
            sign(this)
        }
    }

    /**
     *
     * @property unBindResult Boolean true 成功，false 失败
     */
    @Keep
    data class Response(val unBindResult: Boolean)

}
