/*
 * Groups an optional FileWrapper list with its indexes and totalCount.
 */
package com.oplus.backup.sdk.common.bean

data class FileWrapperList (
    val list: ArrayList<FileWrapper>?,
    val fromIndex: Int,
    val endIndex: Int,
    val totalCount: Int
)
