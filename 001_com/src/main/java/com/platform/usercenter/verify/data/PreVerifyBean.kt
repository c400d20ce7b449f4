/*
 * Defines the pre-verification request, which signs itself on construction like the name request,
 * and a response holding a timestamp and a signature.
 */
package com.platform.usercenter.verify.data

import com.platform.usercenter.basic.annotation.Keep
import com.platform.usercenter.data.request.BaseBizkRequestBean

@Keep
class PreVerifyBean {

    @Keep
    data class  Request(private val userToken: String,private val scope: String, private val state: String,
                        private val thirdRealNameType: String
    ):BaseBizkRequestBean<Request>(){
        init {
            // Runs after the four constructor properties are assigned.
            sign(this)
        }
    }

    @Keep
    data class PreVerifyResponse(var timeStamp:Long,var sign:String)

    companion object{
        const val SCOPE = "real_name_info"
    }
}
