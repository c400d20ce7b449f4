package com.platform.usercenter.account.storage.datahandle

/**
 * What was read from the copied system-update database: by default success with its data as
 * JSON, or false with the reason.
 */
data class OtaRestoreResult(
    val result: Boolean = true,
    val resultMsg: String = "",
    val restoreData: String = ""
)
