package com.platform.usercenter.account.storage.datahandle

import android.net.Uri

/**
 * The lookup of the backup file in shared storage: "query_success" with its uri, or by default
 * "query_fail" (no file yet), or another text saying what went wrong.
 */
data class UriResult(
    val failResult: String = "query_fail",
    val uri: Uri? = null
)
