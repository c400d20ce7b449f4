/*
 * Outcome of a restore: a status message and, when it succeeded, the data.
 */
package com.platform.usercenter.account.storage.datahandle

data class RestoreResult(
    val result: String = "restore fail:",
    val transformData: TransformData? = null
)
