/*
 * Uses the same backup scheme as ExternalDataSource, but with one fixed file in a system data
 * directory. Access is gated by a custom permission instead of storage access. backUp encrypts
 * with MyCodeDataHandle and overwrites the file, clean deletes it, and restore never returns data.
 */
package com.platform.usercenter.account.storage.datahandle

import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import java.io.ByteArrayInputStream
import java.io.File

private const val TAG = "ExternalDataSourceForS"

private const val DIR = "/data/oplus/os/usercenter"

private const val BACKUP_FILE_NAME = ".backup"

private const val CUSTOM_PERMISSION = "oplus.permission.DATA_RESERVE"

class ExternalDataSourceForS : IDataSource {

    /**
     * Lazy, so the File object is built only on first use by backUp, clean or hasBackUpData.
     */
    private val mBackUpFileName by lazy {
        File("/data/oplus/os/usercenter", ".backup")
    }

    private val mDataHandle : MyCodeDataHandle by lazy {
        MyCodeDataHandle()
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        // Without the custom permission the write is skipped and reported as a failed BackResult.
        if (ContextCompat.checkSelfPermission(BaseApp.mContext, "oplus.permission.DATA_RESERVE") != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return BackResult(false, "custom permission is not granted")
        }
        // A null from encrypt ends the backup before the file is touched.
        val encryptData = mDataHandle.encrypt(src) ?: return BackResult(false, "encrypt data is null")
        return try {
            FileUtils.makeSureFileExist(mBackUpFileName)
            FileUtils.saveToFile(mBackUpFileName, ByteArrayInputStream(encryptData.toByteArray()))
            BackResult(true, "ExternalDataSourceForS")
        } catch (throwable: Throwable) {
            BackResult(false, if (throwable.message != null) throwable.message!! else "encrypt data is exception is null")
        }
    }

    override fun clean(): String {
        Preconditions.checkNotOnMainThread()
        FileUtils.makeSureFileDelete(mBackUpFileName)
        // Success is returned without checking the delete outcome.
        return CLEAN_SUCCESS
    }

    fun hasBackUpData() : Boolean{
        Preconditions.checkNotOnMainThread()
        if (ContextCompat.checkSelfPermission(BaseApp.mContext, "oplus.permission.DATA_RESERVE") != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return false
        }
        // Existence alone counts here, so an empty file still reports a backup, unlike
        // ExternalDataSource, which also checks length.
        if(mBackUpFileName.exists()){
            return true
        }
        return false
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        // No TransformData is set, so this source always reads as a failed restore.
        return RestoreResult("ExternalDataSourceForS use new way restore ")
    }

    override fun name(): String {
        return "ExternalDataSourceForS"
    }
}
