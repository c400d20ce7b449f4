/*
 * Groups the models for deleting real-name information. These are a request that signs itself on
 * construction, a result holding a success flag with optional captcha error data, and integer
 * constants.
 */
package com.platform.usercenter.verify.api.bean

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

@Keep
class DeleteVerifyRealNameBean {
    companion object {
        val AUTH_1112608 = 1112608
        val AUTH_1112609 = 1112609
        val AUTH_1112610 = 1112610
        val AUTH_1112613 = 1112613
    }

    @Keep
    class CaptchaErrorData {
        val tip: String? = null

        var captchaHtml: String? = null
    }

    @Keep
    data class Request(
      private val userToken: String?,
      private val realName: String?,
      private val idNumber: String?,
      private val captchaTicket: String?,
      private val width: String?,
      private val height: String?) {
        /**
         * Each construction, including a data-class copy(), sets a fresh timestamp and then a new
         * sign. Because these are body properties, data-class equals and hashCode ignore them.
         */
        private var timestamp: Long? = System.currentTimeMillis()

        @field:NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
    }

    @Keep
    class AuthRealNameDeleteResult {
        /**
         * Defaults to false, so a result whose flag is never set reads as a failure.
         */
        var isSuccess: Boolean = false
        var errorData: DeleteVerifyRealNameBean.CaptchaErrorData? = null
    }
}
