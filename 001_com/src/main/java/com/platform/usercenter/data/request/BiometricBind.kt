/*
 * Holds the bind call's payloads: Request carries the encrypted license, key, IV and user token
 * and signs itself once built, and Response reports whether binding succeeded.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricBind {

    @Keep
    data class Request(
        private val encryptLicense: String,
        private val encryptKey: String,
        private val iv: String,
        private val userToken: String,
    ) : BaseBizkRequestBean<Request>() {
        init {
            sign(this)
        }
    }

    /**
     *
     * @property bindResult Boolean  true 绑定结果 true：成功 false：失败
     */
    @Keep
    data class Response(val bindResult: Boolean)

}
