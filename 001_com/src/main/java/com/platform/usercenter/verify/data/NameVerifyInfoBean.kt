/*
 * Defines the request and response shapes for name verification. When the response carries error
 * data, that data holds a token for the next step.
 */
package com.platform.usercenter.verify.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

/**
 * <p>Verify name information.<br/>
 */
@Keep
class NameVerifyInfoBean {

    @Keep
    data class Request(private val userToken: String, private val authCode: String,
                       private val thirdRealNameType: String) : BaseBizkRequestBean<Request>() {
        init {
            // Kotlin assigns constructor properties before init runs, so signing sees all three
            // values.
            sign(this)
        }
    }

    @Keep
    class VerifyNameStatusResponse {
        var errorData: VerifyNameStatusErrorData? = null
    }

    @Keep
    data class VerifyNameStatusErrorData(var nextProcessToken: String)
}
