/*
 * Keeps the backup string as plain text in one fixed file under a system data directory, guarded
 * by a custom permission instead of storage permission. backUp writes the given string unchanged.
 * restore reads the file and hands its content directly to Transforms.transform2DecryptResult,
 * with no cipher step. clean deletes the file. Each method must run off the main thread.
 */
package com.platform.usercenter.account.storage.datahandle

import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import java.io.File

/**
 * Used as name() and as the source label in successful results.
 */
private const val TAG = "NewExternalDataSourceForS"
private const val BACKUP_FILE_NAME = ".newbackup"

class NewExternalDataSourceForS : IDataSource {

    /**
     * The File object is built lazily, on first use by any method.
     */
    private val mBackUpFileName: File by lazy {
        File("/data/oplus/os/usercenter", BACKUP_FILE_NAME)
    }

    override fun name(): String {
        return TAG
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()

        // backUp and restore check the same custom permission; clean does not check it.
        if (ContextCompat.checkSelfPermission(
                        BaseApp.mContext,
                        "oplus.permission.DATA_RESERVE"
                )
                != PackageManager.PERMISSION_GRANTED
        ) {
            return BackResult(false, "custom permission is not granted")
        }

        // Unlike NewExternalDataSource, src is written without encryption. Any exception from
        // creating or writing the file becomes a failed BackResult.
        return kotlin.runCatching {
            FileUtils.makeSureFileExist(mBackUpFileName)
            FileUtils.saveToFile(mBackUpFileName, src.toByteArray().inputStream())
            BackResult(true, TAG)
        }.getOrElse {
            BackResult(false, it.message ?: "encrypt data is exception is null")
        }
    }

    override fun clean(): String {
        Preconditions.checkNotOnMainThread()

        // Only this single file is removed, and the result string is always "clean success".
        FileUtils.makeSureFileDelete(mBackUpFileName)
        return "clean success"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        Preconditions.checkNotOnMainThread()

        if (ContextCompat.checkSelfPermission(
                        BaseApp.mContext,
                        "oplus.permission.DATA_RESERVE"
                )
                != PackageManager.PERMISSION_GRANTED
        ) {
            return RestoreResult("custom permission is not granted")
        }

        FileUtils.makeSureFileExist(mBackUpFileName)
        if (mBackUpFileName.exists()) {
            return kotlin.runCatching {
                val readStringFromFile = FileUtils.readStringFromFile(mBackUpFileName.path)
                // The raw content goes straight to the transform. Empty content is not mapped to
                // null here, unlike the external source.
                val decrypt = Transforms.transform2DecryptResult(readStringFromFile)
                // This is logged on every restore, so a successful restore logs the failure text
                // too.
                UCLogUtil.i(TAG, "decrypt fail result: ${decrypt.failResult}")
                val flag = decrypt.transformData
                // Non-null data means success with TAG as source. Otherwise the transform's
                // failure text is returned.
                if (flag != null) {
                    RestoreResult(TAG, flag)
                } else RestoreResult(decrypt.failResult)
            }.getOrElse {
                UCLogUtil.e(TAG, "restore file fail: $it")
                RestoreResult(it.message ?: "restore fail:")
            }
        } else {
            UCLogUtil.e(TAG, "backup file is not exist")
            return RestoreResult("backup file is not exist")
        }
    }
}
