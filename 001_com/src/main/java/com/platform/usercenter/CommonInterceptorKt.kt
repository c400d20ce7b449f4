/*
 * Defines the map keys and marker values shared by the interceptors and the upload factory,
 * visible only inside this module.
 */
@file:JvmName("CommonInterceptorKt")

package com.platform.usercenter

internal const val TAG = "traceInterceptor"

internal const val DCS_KEY = "channel"
internal const val DCS_CHANNEL = "dcs_channel"
internal const val LOG_TAG = "log_tag"
internal const val EVENT_ID = "event_id"
internal const val FROM_EVENT_ID = "from_event_id"

internal const val REQ_PKG = "reqpkg"
internal const val APP_VERSION = "app_version"

internal const val K_EVENT_RESULT = "event_result"

/**
 * This key is written as this literal string, dots included, with the value "true" or "false".
 */
internal const val K_IS_EXP = "StatisticsHelper.K_ISEXP"

internal const val REG_ID = "regid"
internal const val REGION = "region"
internal const val REGION_MASK = "regionMask"
internal const val CUR_REGION = "curRegion"


internal const val PAGE = "page"
internal const val JUMP_OUT = "jump_out"

/**
 * Marker used when event_result or from_event_id has no meaningful value.
 */
internal const val EMPTY = "empty"
