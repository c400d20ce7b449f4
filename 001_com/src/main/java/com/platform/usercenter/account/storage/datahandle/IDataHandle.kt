/*
 * Contract for worker-thread decryption; encryption is optional and returns null unless it is
 * overridden.
 */
package com.platform.usercenter.account.storage.datahandle

import androidx.annotation.WorkerThread

interface IDataHandle {
    @WorkerThread
    fun decrypt(encrypted: String?): DecryptResult

    @WorkerThread
    fun encrypt(text: String?): String? {
        return null
    }

    fun algorithm(): String
}
