package com.heytap.trace

/**
 * The app's trace settings: whether requests are traced, and the trace id that names the cloud
 * config of the trace settings.
 */
class AppTraceConfig(val enabled: Boolean, val traceId: String)
