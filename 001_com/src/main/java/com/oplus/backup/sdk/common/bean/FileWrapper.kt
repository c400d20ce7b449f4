package com.oplus.backup.sdk.common.bean

/**
 * By default the type is 0, which counts as neither a file nor a folder.
 */
data class FileWrapper (
    var type: Int  = 0,
    var path: String?  = null,
    var length: Long = 0L
) {
    // Type 8 marks a file, type 4 a folder.
    fun isFile(): Boolean = this.type == 8
    fun isFolder(): Boolean = this.type == 4
}
