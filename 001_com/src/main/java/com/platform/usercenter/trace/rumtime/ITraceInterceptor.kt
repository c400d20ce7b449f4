package com.platform.usercenter.trace.rumtime

/** Changes an event's values before upload; returns the values to pass on. */
interface ITraceInterceptor {
    fun intercept(rawMap: MutableMap<String, String>): MutableMap<String, String>
}
