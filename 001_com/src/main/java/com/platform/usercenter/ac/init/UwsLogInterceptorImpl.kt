/*
 * Forwards log lines from the web bridge's business log interceptor to the app logger at info
 * level.
 */
package com.platform.usercenter.ac.init

import com.platform.usercenter.account.bizuws.interceptor.BizUwsLogInterceptor
import com.platform.usercenter.tools.log.UCLogUtil

class UwsLogInterceptorImpl : BizUwsLogInterceptor() {

    companion object {
        const val TAG = "UwsLogInterceptor"
    }

    override fun printLog(log: String?) {
        UCLogUtil.i(TAG, log)
    }
}
