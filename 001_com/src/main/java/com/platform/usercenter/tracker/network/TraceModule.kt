/*
 * Names the biz, feature and class under which one API's logs and events are recorded.
 */
package com.platform.usercenter.tracker.network

internal data class TraceModule(
    val biz: String,
    val feature: String,
    val clazz: String
)
