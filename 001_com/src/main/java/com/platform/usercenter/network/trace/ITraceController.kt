package com.platform.usercenter.network.trace

/**
 * Implemented by a response class registered for tracing: it decides what of its request is
 * logged, and whether the event is uploaded.
 */
interface ITraceController {

    fun logControl(): LogScope?

    fun traceControl(event: MutableMap<String, String>): Boolean
}
