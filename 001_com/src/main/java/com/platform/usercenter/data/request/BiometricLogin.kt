/*
 * Defines the biometric login request body, from process token and captcha to encrypted license
 * and environment info; unlike the bind requests, it extends BaseBizkPackageRequest and calls no
 * sign.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricLogin {


    @Keep
    data class Request(
        private val processToken: String,
        private val ticketNo: String,
        private val captchaCode: String,
        private val iv: String,
        private val encryptLicense: String,
        private val encryptKey: String,
        private val userId: String,
        /**
         * 环境信息
         */
        private val envInfo: String,
    ) : BaseBizkPackageRequest<Request>()
}
