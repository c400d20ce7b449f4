/*
 * Holds APK build details, defaulting to channel and build "0", region "CN".
 */
package com.heytap.baselib.cloudctrl.device

data class ApkBuildInfo(val channelId: String = "0", val buildNo: String = "0", val region: String = "CN")
