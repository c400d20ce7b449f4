/*
 * Defines the payloads of a batched biometric bind-status query: Request holds an array of strings
 * and signs itself when built, and ResponseList wraps one Response per account with its bind
 * status.
 */
package com.platform.usercenter.data.request

import com.platform.usercenter.basic.annotation.Keep

@Keep
class BiometricBatchQueryBind {

    @Keep
    data class ResponseList(val bindInfo: List<Response>)

    /**
     * account:手机号或者邮箱账号
     * accountName:用户昵称
     * avatarUrl:头像、
     * bindStatus:true:绑定，false:未绑定
     * encryptStr:加密字符串
     * userId:用户id
     */
    @Keep
    data class Response(
            val accountName: String,
            val avatarUrl: String,
            val encryptStr: String,
            val userName: String?,
            val userId: String,
            var bindStatus: Boolean,
            var account: String = "",
            var countryCode: String = ""
    )

    @Keep
    data class Request(
        private val content: Array<String>
    ) : BaseBizkRequestBean<Request>() {
        init {
            // Runs after content is assigned from the constructor, so sign sees the finished
            // array.
            sign(this)
        }

        // Arrays are compared by content, not by reference
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Request

            if (!content.contentEquals(other.content)) return false

            return true
        }

        override fun hashCode(): Int {
            // Matches equals: two requests built separately from arrayOf("a") are equal and hash
            // alike, where the data-class default would compare array identity.
            return content.contentHashCode()
        }
    }
}
