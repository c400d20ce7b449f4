package com.platform.usercenter.data.request

import com.google.gson.annotations.SerializedName
import com.platform.usercenter.basic.annotation.Keep

/**
 * Response.region is read from the JSON key domainCountry, so the Kotlin name can change without
 * breaking parsing.
 */
@Keep
class BiometricCheckBind {

    /**
     * 检测是否绑定
     *
     * @property userToken String 用户TOKEN
     */
    @Keep
    data class Request(
        private val userToken: String,
    ) : BaseBizkRequestBean<Request>() {
        init {
            // Runs after userToken is assigned, so sign sees its value.
            sign(this)
        }
    }

    /**
     * @property userId String 用户ID
     * @property bindStatus Boolean true:已绑定  false:未绑定
     * @property encryptStr String 加密字符串
     * @property region String 国家码
     */
    @Keep
    data class Response(
        val userId: String,
        val bindStatus: Boolean,
        val encryptStr: String,
        @SerializedName("domainCountry")
        val region: String
    )

}
