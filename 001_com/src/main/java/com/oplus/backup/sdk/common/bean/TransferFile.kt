/*
 * Pairs source and destination paths; type defaults to 8, the value FileWrapper.isFile tests.
 */
package com.oplus.backup.sdk.common.bean

data class TransferFile (
    var srcPath: String  = "",
    var destPath: String  = "",
    var type: Int = 8
)
