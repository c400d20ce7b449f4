/*
 * Contract for a backup store: backUp and clean default to no-ops that say so, while name and
 * restore must be implemented.
 */
package com.platform.usercenter.account.storage.datahandle

import androidx.annotation.WorkerThread

interface IDataSource {
    @WorkerThread
    fun backUp(src: String): BackResult {
        return BackResult(false, "do not backup")
    }

    @WorkerThread
    fun clean(): String {
        return "do not clean"
    }

    fun name(): String
    @WorkerThread
    fun restore(): RestoreResult
}
