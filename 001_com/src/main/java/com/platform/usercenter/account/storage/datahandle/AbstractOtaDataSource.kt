/*
 * Restores account data from a database file left for migration. restore copies the shared
 * usercenter.db into a temporary directory and opens it there. A subclass then turns its tables
 * into one JSON object through transJson, usually with readSql, and its data handle decrypts that
 * JSON string. Once the copy step has begun, the shared files, the helper and the temporary
 * directory are removed whatever the outcome, so a second restore finds no file. Backup is
 * refused, and clean only deletes the shared files.
 */
package com.platform.usercenter.account.storage.datahandle

import android.database.sqlite.SQLiteDatabase
import com.heytap.browser.datamigration.sdk.DataSharedHelper
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

private const val DB_NAME = "usercenter.db"

abstract class AbstractOtaDataSource(private val isDebug: Boolean, private val mTempDb: String) :
    IDataSource {
    /**
     * Shared helper that locates, reads and deletes the migrated database file; restore and clean
     * both call destroy on it after deleting the files.
     */
    private val mDataShared: DataSharedHelper = DataSharedHelper.getInstance()

    /**
     * Always reports failure: this source only reads old data and never writes a backup.
     */
    override fun backUp(src: String): BackResult {
        return BackResult(false, "do not backup")
    }

    override fun clean(): String {
        return try {
            // Nothing is deleted when the database file is absent, and the returned message tells
            // the caller which case happened.
            if (mDataShared.isFileExists(BaseApp.mContext, DB_NAME)) {
                mDataShared.deleteAllFiles(BaseApp.mContext)
                mDataShared.destroy(BaseApp.mContext)
                "clean success"
            } else "ota file is not exist"
        } catch (e: Exception) {
            "clean exception ${e.message}"
        }
    }

    /**
     * Runs a query and passes the rows as a JSON array to the callback, which is skipped when the
     * query yields no rows. Errors are logged under name() and swallowed, so a subclass's
     * transJson can go on with its other tables.
     */
    internal fun readSql(
        dataBase: SQLiteDatabase,
        sql: String,
        jsonArray: (JSONArray) -> Unit
    ) {
        try {
            dataBase.rawQuery(sql, null).use {
                CursorMigrateHelper.migrate(it)?.let { jsonArray(it) }
            }
        } catch (e: Exception) {
            UCLogUtil.e("dispatch_restore", "${name()} exception ${e.message}")
        }
    }

    internal abstract fun transJson(dataBase: SQLiteDatabase): JSONObject

    internal abstract fun getDataHandle(): IDataHandle

    override fun restore(): RestoreResult {
        // Copying and opening a database is blocking work, so this fails fast when called on the
        // main thread.
        Preconditions.checkNotOnMainThread()
        return try {
            mDataShared.setDebug(isDebug)
            mDataShared.setRemoteDebug(BaseApp.mContext, isDebug)
            // These early returns happen before the inner try, so its cleanup in finally does not
            // run for them.
            if (!mDataShared.isFileExists(BaseApp.mContext, DB_NAME)) {
                return RestoreResult("ota file is not exist")
            }
            val resolver = BaseApp.mContext.contentResolver
            val uri = mDataShared.getFilePath(BaseApp.mContext, DB_NAME)
                ?: return RestoreResult("uri is null")
            val directoryExists = FileUtils.makeSureDirectoryExists(mTempDb)
            UCLogUtil.i("dispatch_restore", "${name()} directoryExists is exist $directoryExists")
            // The copy lands at mTempDb/usercenter.db, a local path that SQLite can open directly.
            val fileName = File(mTempDb, DB_NAME).path
            FileUtils.makeSureFileExist(fileName)
            try {
                resolver.openInputStream(uri).use {
                    val resultCopy = FileUtils.writeToFile(it, fileName)
                    UCLogUtil.i("dispatch_restore", "${name()} fileName copy result $DB_NAME${if (resultCopy) "success" else "fail"}")
                    val otaRestoreResult = restoreTmpDb(fileName)
                    if (!otaRestoreResult.result) {
                        // return@use leaves only the lambda; its value becomes the result of use
                        // and still passes through finally.
                        return@use RestoreResult(otaRestoreResult.resultMsg)
                    }
                    // A decryption failure is reported through failResult rather than through an
                    // exception.
                    val decryptResult = getDataHandle().decrypt(otaRestoreResult.restoreData)
                    decryptResult.transformData?.let {
                        RestoreResult("restore success", it)
                    } ?: let {
                        RestoreResult(decryptResult.failResult)
                    }
                }
            } catch (e: Exception) {
                RestoreResult("ota file exist, but restore exception ${e.message}")
            } finally {
                // Runs on success, failure and exception alike, so neither the shared file nor the
                // temporary copy outlives one restore attempt.
                mDataShared.deleteAllFiles(BaseApp.mContext)
                mDataShared.destroy(BaseApp.mContext)
                FileUtils.deleteDir(File(mTempDb))
            }
        } catch (e: Exception) {
            RestoreResult("ota restore is fail ${e.message}")
        }
    }

    fun restoreTmpDb(tmpDbPath: String): OtaRestoreResult {
        val dataBase = SQLiteDatabase.openOrCreateDatabase(tmpDbPath, null)
            ?: return OtaRestoreResult(false, "old db open fail")
        // use closes the database after transJson. An empty JSON object counts as failure, and the
        // failure message carries the database version.
        return dataBase.use { transJson(dataBase).takeIf { it.length() > 0 }?.run {
            OtaRestoreResult(restoreData = this.toString())
        } ?: let {
            OtaRestoreResult(
                false,
                "${dataBase.version}, restore old db by sql fail"
            )
        } }
    }
}
