/*
 * Passes web bridge statistics events to the account module's statistics uploader, adding the log
 * tag and event id to the event parameters.
 */
package com.platform.usercenter.ac.init

import com.heytap.webpro.jsbridge.interceptor.impl.StatisticInterceptor
import com.platform.usercenter.account.init.AccountInitApi

class UwsStatisticInterceptorIm : StatisticInterceptor() {
    override fun onStatistic(logTag: String, eventId: String, map: MutableMap<String, String>?, realTime: Boolean) {
        // A caller's map is changed in place; a null map is replaced by a new empty one.
        val arg: MutableMap<String, String> = map ?: LinkedHashMap<String, String>()
        arg.put("log_tag", logTag)
        arg.put("event_id", eventId)
        AccountInitApi.getStatisticsImpl()?.upload(arg)
    }

}
