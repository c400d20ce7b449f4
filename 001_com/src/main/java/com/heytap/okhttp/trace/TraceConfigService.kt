package com.heytap.okhttp.trace

/**
 * The cloud config service of the app trace settings ([SampleRatioEntity]); its config name is
 * the trace id of the app's [com.heytap.trace.AppTraceConfig].
 */
interface TraceConfigService
