/*
 * Sends every UWS log message to UCLogUtil at info level.
 */
package com.platform.usercenter.sdk.teenage.auth.static_

import com.platform.usercenter.account.bizuws.interceptor.BizUwsLogInterceptor
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * 日志拦截
 */
class UwsLogInterceptorImpl : BizUwsLogInterceptor() {
    override fun printLog(msg: String?) {
        // A null msg is passed on unchanged.
        UCLogUtil.i(TAG, msg)
    }

    companion object {
        const val TAG = "UwsLogInterceptor"
    }
}
