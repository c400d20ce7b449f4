/*
 * Saves an encrypted backup string on external storage and reads it back, using
 * NewMyCodeDataHandle for the cipher step. backUp always writes to the HTO_PATH copy. When the
 * running package matches the provider's package, it also writes a second copy under COLO_PATH.
 * restore first copies a backup directory left under COLO_PATH or USER_CENTER_PATH into HTO_PATH
 * through moveFile, then reads and decrypts the HTO_PATH file. clean removes the file from all
 * three locations. Each entry point checks that it is not on the main thread, and backUp and
 * restore also require READ_EXTERNAL_STORAGE.
 */
package com.platform.usercenter.account.storage.datahandle

import android.Manifest
import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import androidx.core.content.ContextCompat
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.storage.utils.FileCopyUtils
import com.platform.usercenter.account.storage.utils.FileOperation
import com.platform.usercenter.basic.provider.UCCommonXor8Provider
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import java.io.File
import java.io.IOException

/**
 * TAG is returned by name() and is also the source label in successful BackResult and
 * RestoreResult values.
 */
private const val TAG = "NewExternalDataSource"
/**
 * The same file name is used in each of the three backup directories.
 */
private const val BACKUP_FILE_NAME = ".newbackup"
// HTO_PATH, COLO_PATH and USER_CENTER_PATH are declared in ExternalDataSource.kt.
class NewExternalDataSource : IDataSource {

    //真实路径 HTOS
    private val mBackUpPath = File("$HTO_PATH/.backup")

    //可见路径
    private val mClOsPath = File("$COLO_PATH/.backup")

    //老版本路径
    private val mOldBackPath = File("$USER_CENTER_PATH/.backup")
    private val mBackUpFileName = File(mBackUpPath, BACKUP_FILE_NAME)
    private val mClOsFileName = File(mClOsPath, BACKUP_FILE_NAME)
    private val mUcFileName = File(mOldBackPath, BACKUP_FILE_NAME)

    /**
     * Created lazily, so the cipher handle is built on the first backUp or restore call.
     */
    private val mDataHandle: NewMyCodeDataHandle by lazy {
        NewMyCodeDataHandle()
    }

    override fun name(): String {
        return TAG
    }

    /**
     * This decides whether backUp writes the visible copy and whether moveFile deletes the old
     * locations after copying.
     */
    private fun isOldPkg(): Boolean {
        return BaseApp.mContext.packageName == UCCommonXor8Provider.getUCPackageName()
    }

    //将旧路径下的备份目录拷贝到 HTO_PATH
    private fun moveFile(file: File) {
        val context = BaseApp.mContext
        // getDestFile can return null while the directory is missing, so HTO_PATH is created and
        // the lookup is retried once.
        var destFile = FileOperation.getDestFile(context, HTO_PATH)
        if (destFile == null) {
            FileUtils.makeSureFileExist(HTO_PATH)
            destFile = FileOperation.getDestFile(context, HTO_PATH)
        }
        // If the destination is still null or the source directory is gone, nothing is copied or
        // deleted.
        if (destFile != null && file.exists()) {
            UCLogUtil.i(TAG, "sourceFile = ${file.absolutePath}")
            UCLogUtil.i(TAG, "mDestFile = ${destFile.absolutePath}")

            try {
                // The whole source directory (for example COLO_PATH/.backup) is copied into the
                // destination. An IOException is only logged, so the cleanup below still runs.
                FileCopyUtils.copyDirectoryToDirectory(file, destFile)
            } catch (e: IOException) {
                UCLogUtil.e(TAG, "moveFile ${e.message}")
            }

            // For any other package, the source directory and the entire COLO_PATH tree are
            // removed after copying. The matching package keeps them because backUp keeps writing
            // there.
            if (!isOldPkg()) {
                UCLogUtil.i(TAG, "isNewPkg = true")
                FileOperation.deleteFile(context, file)
                val colPath = File(COLO_PATH)
                FileOperation.deleteFile(context, colPath)
                FileUtils.makeSureFileDelete(colPath)
            }
        }
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()

        if (ContextCompat.checkSelfPermission(
                BaseApp.mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return BackResult(false, "external is not granted")
        }

        // A null result means encrypt caught an exception, which gives the "encrypt data is null"
        // failure below.
        val encrypt = mDataHandle.encrypt(src)
        return if (encrypt != null) {
            kotlin.runCatching {
                if (isOldPkg()) {
                    // The visible copy is written first, so if writing it throws, the HTO_PATH
                    // copy is not written either.
                    FileUtils.makeSureFileExist(mClOsFileName)
                    FileUtils.saveToFile(mClOsFileName, encrypt.toByteArray().inputStream())
                }


                FileUtils.makeSureFileExist(mBackUpFileName)
                FileUtils.saveToFile(mBackUpFileName, encrypt.toByteArray().inputStream())
                BackResult(true, TAG)
            }.getOrElse {
                BackResult(false, it.message ?: "encrypt data is exception is null")
            }
        } else BackResult(false, "encrypt data is null")
    }

    override fun clean(): String {
        Preconditions.checkNotOnMainThread()

        // All three files are deleted whatever the package, and the result string is the same
        // every time.
        FileUtils.makeSureFileDelete(mBackUpFileName)
        //删除可见路径下的备份文件
        FileUtils.makeSureFileDelete(mClOsFileName)

        //处理老旧拷贝的文件
        FileUtils.makeSureFileDelete(mUcFileName)
        return "clean success"
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        Preconditions.checkNotOnMainThread()

        if (ContextCompat.checkSelfPermission(
                BaseApp.mContext,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return RestoreResult("restore external is not granted")
        }

        FileUtils.makeSureFileExist(mBackUpFileName)
        //处理文件转移
        if (mClOsFileName.exists()) {
            UCLogUtil.i("dispatch_restore", "NewExternalDataSource movie mClOsFileName to mBackUpFileName")
            moveFile(mClOsPath)
        } else if (mUcFileName.exists()) {
            UCLogUtil.i("dispatch_restore", "NewExternalDataSource movie mUcFileName to mBackUpFileName")
            moveFile(mOldBackPath)
        }

        if (mBackUpFileName.exists()) {
            return kotlin.runCatching {
                val readStringFromFile = FileUtils.readStringFromFile(mBackUpFileName.path)
                // Empty file content becomes null, so decrypt returns its "encrypt data is null"
                // failure instead of decoding an empty string.
                val decrypt = mDataHandle.decrypt(readStringFromFile.ifEmpty { null })
                val flag = decrypt.transformData
                // Non-null data means success, tagged with TAG. Otherwise the handle's failure
                // text is passed on.
                if (flag != null) {
                    RestoreResult(TAG, flag)
                } else RestoreResult(decrypt.failResult)
            }.getOrElse {
                // Any read or decode exception becomes a failed RestoreResult carrying its
                // message.
                RestoreResult(it.message ?: "restore fail:")
            }
        } else return RestoreResult("backup file is not exist")
    }
}
