/*
 * Models the check of a user's real-name status. The response derives isVerified from
 * certificateStatus alone, and the request signs itself while it is being built.
 */
package com.platform.usercenter.verify.api.bean

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.basic.annotation.NoSign
import com.platform.usercenter.tools.algorithm.MD5Util
import com.platform.usercenter.tools.algorithm.UCSignHelper

@Keep
class CheckUserVerifyStatusBean {
    companion object {
        const val AUTHENTICATED = "AUTHENTICATED"
        const val UNAUTHENTICATED = "UNAUTHENTICATED"
    }

    @Keep
    class UserVerifyStatusResponse {
        /**
         * 真实姓名。
         */
        var realName: String? = null

        /**
         * 证件号。
         */
        var idNumber: String? = null

        /**
         * 实名状态，当值为 UNAUTHENTICATED 时，表示未实名，否则为实名过。
         * @see CheckUserVerifyStatusBean.Companion.AUTHENTICATED
         * @see CheckUserVerifyStatusBean.Companion.UNAUTHENTICATED
         */
        var certificateStatus: String? = null

        /**
         * Any value other than UNAUTHENTICATED counts as verified. For example, a null or
         * unrecognised certificateStatus yields true.
         */
        val isVerified: Boolean
            get() = UNAUTHENTICATED != certificateStatus
    }

    @Keep
    data class Request(private val userToken: String?) {
        private var timestamp: Long? = System.currentTimeMillis()

        /**
         * Property initialisers run in declaration order, so the timestamp is already set when
         * signWithAnnotation reads this object. NoSign marks sign itself for exclusion.
         */
        @field:NoSign
        private var sign: String? = MD5Util.md5Hex(UCSignHelper.signWithAnnotation(this))
    }
}
