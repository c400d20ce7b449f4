/*
 * Outcome of a backup call: a success flag and a message, both defaulting to success.
 */
package com.platform.usercenter.account.storage.datahandle

data class BackResult(
    val result: Boolean = true,
    val msg: String = "backup success:"
)
