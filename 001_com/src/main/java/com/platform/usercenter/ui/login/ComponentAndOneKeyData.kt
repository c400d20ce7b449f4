/*
 * Success needs both results true, while failure needs only an explicit false one-key result.
 */
package com.platform.usercenter.ui.login

data class ComponentAndOneKeyData(val componentSuccess: Boolean?, val oneKeySuccess: Boolean?) {

    fun isSuccess(): Boolean {
        return true == componentSuccess && true == oneKeySuccess
    }

    fun isFailure(): Boolean {
        return false == oneKeySuccess
    }
}
