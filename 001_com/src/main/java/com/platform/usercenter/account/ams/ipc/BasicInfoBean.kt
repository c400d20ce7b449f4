package com.platform.usercenter.account.ams.ipc

import androidx.annotation.Keep

/**
 * 客户端传过来的相关参数
 */
@Keep
data class BasicInfoBean constructor(
        val pkgName: String,
        val pkgVersion: String,
        val sdkVersion: String,
        var traceInfo: TraceLogBean? = null,
        var bizAppId: String? = null,
        var bizAppKey: String? = null
)
