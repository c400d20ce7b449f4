/*
 * Holds the request and response bodies of a version check; each request passes itself to sign
 * during construction.
 */
package com.platform.usercenter.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

@Keep
class CheckVersionRemoteBean {

    @Keep
    data class Request(val hasOppoStore: Boolean) : BaseBizkRequestBean<Request>() {
        init {
            sign(this)
        }

    }

    @Keep
    data class Response(val needUpgrade: Boolean, val needShow: Boolean, val msg: String)
}
