package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

/**
 * 用于控制debug 日志的 模块打印日志的 级别
 */

@Keep
data class TraceLogBean(val level: String)
