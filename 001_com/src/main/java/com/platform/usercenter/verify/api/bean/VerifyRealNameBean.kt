/*
 * Groups the models for name-card verification. These are a request that signs itself when built,
 * and a result with a success flag, an optional core error and optional error data listing current
 * bindings and captcha HTML.
 */
package com.platform.usercenter.verify.api.bean

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

/**
 * 名片认证需要用到的请求常量类。
 */
@Keep
class VerifyRealNameBean {
    companion object {
        val AUTH_1112603 = 1112603
        val AUTH_1112604 = 1112604
        val AUTH_1112605 = 1112605
        val AUTH_1112606 = 1112606
        val AUTH_1112607 = 1112607
        val AUTH_1112611 = 1112611
        val AUTH_1112612 = 1112612
        val AUTH_2010003 = 2010003
    }

    @Keep
    class AuthErrorData {
        /**
         * This can be null, which is distinct from an empty list, so callers must check for null
         * before iterating.
         */
        val currentBinding: List<AuthCurrentBinding>? = null
        val captchaHtml: String? = null
    }

    @Keep
    class AuthCurrentBinding {
        /**
         * 帐号昵称。
         */
        var accountName: String = ""

        /**
         * 帐号头像URL。
         */
        var avatarUrl: String = ""
    }

    /**
     * The constructor takes captchaTicket first, matching verifyWithNameCard rather than the
     * delete request's order. equals and copy cover only these six properties.
     */
    @Keep
    data class Request(
        private val captchaTicket: String?,
        private val userToken: String?,
        private val idNumber: String?,
        private val realName: String?,
        private val width: String?,
        private val height: String?) {
        /**
         * This is set before sign, so the signature is computed after the timestamp exists. Each
         * new instance re-signs with its own time.
         */
        private var timestamp: Long? = System.currentTimeMillis()

        @field:NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
    }

    @Keep
    class AuthWithNameCardRes {
        /**
         * Defaults to false, so an unfilled result reads as a failure.
         */
        var isSuccess: Boolean = false
        var error: CoreResponse.ErrorResp? = null
        /**
         * This is kept separate from error, so a failed result may carry either, both or neither,
         * and each needs its own null check.
         */
        var errorData: AuthErrorData? = null
    }
}
