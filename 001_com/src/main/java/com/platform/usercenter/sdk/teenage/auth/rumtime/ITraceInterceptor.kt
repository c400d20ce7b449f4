/*
 * Declares a hook that takes string parameters and returns a replacement map.
 */
package com.platform.usercenter.sdk.teenage.auth.rumtime

/**
 * <p>Description:Inisightl拦截器</p>
 */
interface ITraceInterceptor {
    fun intercept(params: Map<String, String>): Map<String, String>
}
