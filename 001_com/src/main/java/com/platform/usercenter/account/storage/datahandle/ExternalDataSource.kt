/*
 * Keeps the encrypted account backup as a hidden file on shared external storage and moves older
 * backups from two legacy folders into the current one. backUp encrypts the JSON with
 * MyCodeDataHandle and writes it under HTO_PATH. It also writes under COLO_PATH when the running
 * package matches getUCPackageName. The legacy move happens only when hasBackUpData is called, and
 * restore never returns data from this class.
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
import java.io.ByteArrayInputStream
import java.io.File
import java.io.IOException
import android.os.Environment

private const val TAG = "ExternalDataSource"

private const val BACKUP_FILE_NAME = ".backup"

/**
 * Current backup root; the file actually written is <HTO_PATH>/.backup/.backup.
 */
internal val HTO_PATH = Environment.getExternalStorageDirectory().toString() + "/HTOS/.UserCenter"

/**
 * Legacy roots whose .backup folders hasBackUpData moves into HTO_PATH.
 */
internal val COLO_PATH = Environment.getExternalStorageDirectory().toString() + "/" + UCCommonXor8Provider.getColorSysName() + "/.UserCenter"

internal val USER_CENTER_PATH =Environment.getExternalStorageDirectory().toString() + "/" + UCCommonXor8Provider.getBrandGreenUppercase()+"UserCenter"

class ExternalDataSource : IDataSource {

    private val mBackUpPath = File(HTO_PATH + "/.backup")
    private val mClOsPath = File(COLO_PATH + "/.backup")
    private val mOldBackPath = File(USER_CENTER_PATH + "/.backup")

    private val mBackUpFileName = File(mBackUpPath, ".backup")
    private val mClOsFileName = File(mClOsPath, ".backup")
    private val mUcFileName = File(mOldBackPath, ".backup")

    private val mDataHandle : MyCodeDataHandle by lazy{
        MyCodeDataHandle()
    }

    /**
     * True when this app is the package named by getUCPackageName; that package keeps writing and
     * keeping the COLO_PATH copy.
     */
    private fun isOldPkg() : Boolean{
        val packageName = BaseApp.mContext.packageName
        return packageName == UCCommonXor8Provider.getUCPackageName()
    }

    private fun moveFile(file : File) {
        val context = BaseApp.mContext
        // If no destination is found, HTO_PATH is created and the lookup is tried once more; a
        // second null skips the move.
        var destFile = FileOperation.getDestFile(context, HTO_PATH)
        if(destFile == null){
            FileUtils.makeSureFileExist(HTO_PATH)
            destFile = FileOperation.getDestFile(context, HTO_PATH)
        }
        destFile?.let { mDestFile ->
            if(file.exists()){
                UCLogUtil.i("ExternalDataSource", "sourceFile = " +  file.absolutePath)
                UCLogUtil.i("ExternalDataSource", "mDestFile = " +  mDestFile.absolutePath)
                // A failed copy returns before any deletion, so the legacy folder stays in place
                // for a later call.
                try{
                    FileCopyUtils.copyDirectoryToDirectory(file, destFile)
                } catch (e : IOException){
                    UCLogUtil.e("ExternalDataSource", "moveFile " + e.message)
                    return@let
                }
                // Only other packages delete the source folder and the whole COLO_PATH tree after
                // copying.
                if(!isOldPkg()){
                    UCLogUtil.i("ExternalDataSource", "isNewPkg = true")
                    FileOperation.deleteFile(context, file)
                    val colorsDir = File(COLO_PATH)
                    FileOperation.deleteFile(context, colorsDir)
                    FileUtils.makeSureFileDelete(colorsDir)
                }
            }
        }
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        Preconditions.checkNotOnMainThread()
        // Without the storage read permission nothing is written, and a failed BackResult is
        // returned.
        if (ContextCompat.checkSelfPermission(BaseApp.mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return BackResult(false, "external is not granted")
        }
        val encryptData = mDataHandle.encrypt(src) ?: return BackResult(false, "encrypt data is null")
        return try {
            // The same encrypted bytes go to the legacy COLO_PATH file first, so both files hold
            // identical content.
            if(isOldPkg()){
                FileUtils.makeSureFileExist(mClOsFileName)
                FileUtils.saveToFile(mClOsFileName, ByteArrayInputStream(encryptData.toByteArray()))
            }
            FileUtils.makeSureFileExist(mBackUpFileName)
            FileUtils.saveToFile(mBackUpFileName, ByteArrayInputStream(encryptData.toByteArray()))
            BackResult(true, "ExternalDataSource")
        } catch (throwable: Throwable) {
            BackResult(false, if (throwable.message != null) throwable.message!! else "encrypt data is exception is null")
        }
    }

    override fun clean(): String {
        Preconditions.checkNotOnMainThread()
        FileUtils.makeSureFileDelete(mBackUpFileName)
        FileUtils.makeSureFileDelete(mClOsFileName)
        FileUtils.makeSureFileDelete(mUcFileName)
        // Reported as success without checking what the deletes removed.
        return CLEAN_SUCCESS
    }

    fun hasBackUpData() : Boolean {
        if (ContextCompat.checkSelfPermission(BaseApp.mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            return false
        }
        // Called before the legacy checks; the length test below still treats an empty file as no
        // backup.
        FileUtils.makeSureFileExist(mBackUpFileName)
        // The COLO_PATH folder takes priority; the USER_CENTER_PATH folder is moved only when no
        // COLO_PATH file exists.
        if(mClOsFileName.exists()) {
            UCLogUtil.i(RESTORE_TAG, "ExternalDataSource movie mClOsFileName to mBackUpFileName")
            moveFile(mClOsPath)
        } else if(mUcFileName.exists()) {
            UCLogUtil.i(RESTORE_TAG, "ExternalDataSource movie mUcFileName to mBackUpFileName")
            moveFile(mOldBackPath)
        }
        if(mBackUpFileName.exists() && mBackUpFileName.length() > 0){
            return true
        }
        return false
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        // Carries only a message and no TransformData, so it always counts as a failed restore.
        return RestoreResult("ExternalDataSource use new way restore ")
    }

    override fun name(): String {
        return "ExternalDataSource"
    }

}
