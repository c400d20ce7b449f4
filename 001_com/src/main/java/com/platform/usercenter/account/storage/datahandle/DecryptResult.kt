/*
 * Pairs a failure message, DECRYPT_FAIL by default, with optional decrypted TransformData.
 */
package com.platform.usercenter.account.storage.datahandle

data class DecryptResult(val failResult: String = DECRYPT_FAIL,
                         val transformData: TransformData? = null)
