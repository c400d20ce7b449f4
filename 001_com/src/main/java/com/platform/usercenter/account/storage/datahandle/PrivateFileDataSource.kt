/*
 * Keeps one encrypted account backup as a file in a Downloads subfolder through MediaStore, and
 * works only on Android R and later, off the main thread. backUp looks up entries under the folder
 * path and removes the existing one, or all of them when there are more than two. It then inserts
 * a fresh entry and writes the encrypted text through the resolver. clean deletes every entry
 * under the path, and hasBackUpData reports whether the first entry holds any text. Every query,
 * insert and delete goes through IPCInjector with the same tags, while restore here returns only a
 * message and no data.
 */
package com.platform.usercenter.account.storage.datahandle

import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.Preconditions
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.IPCInjector

/**
 * Data source that only writes and cleans the MediaStore backup file; reading for restore is done
 * by another source.
 */
@IgnoreTrace
internal class PrivateFileDataSource : IDataSource {

    /**
     * Resolver taken from the application context when the object is built; all MediaStore calls
     * here use it.
     */
    private val mBackUpResolver: ContentResolver = BaseApp.mContext.contentResolver
    /**
     * Created on first use, which is the encrypt call in backUp.
     */
    private val mDataHandle by lazy {
        MyCodeDataHandle()
    }

    /**
     * Folder under Downloads that holds the backup; the insert and every query and delete use this
     * path.
     */
    private val mRelativePath = Environment.DIRECTORY_DOWNLOADS + "/com_account_usercenter"


    /*********************************初始化备份密文内容********************************/

    /**
     * 使用contentProvider备份数据
     */
    @WorkerThread
    override fun backUp(src: String): BackResult {
        // The resolver I/O below blocks, so the call must not come from the main thread.
        Preconditions.checkNotOnMainThread()
        // Below R (API 30) nothing is written and failure is returned at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return BackResult(false, "android version lower R")
        }
        UCLogUtil.i(TAG, "backUp start")
        if (TextUtils.isEmpty(src)) {
            return BackResult(false, "backUp data is null")
        }
        var uri: Uri? = null
        // Passing true lets the lookup delete all entries when it finds more than two.
        val queryDatumUriResult = queryDatumUriByTitle(true)

        try {
            // When an entry already exists, it is deleted and a new one is inserted, so each
            // backup replaces the single file rather than adding another.
            if (queryDatumUriResult.failResult == QUERY_SUCCESS) {
                /****清除数据****/
                IPCInjector.injectProviderDelete(
                    mBackUpResolver,
                    queryDatumUriResult.uri!!,
                    null,
                    null,
                    "Account",
                    "Common",
                    "PrivateFileDataSource",
                    false
                )
                /****创建文件***/
                uri = IPCInjector.injectProviderInsert(
                    mBackUpResolver,
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    createFileDescription(),
                    "Account",
                    "Common",
                    "PrivateFileDataSource",
                    false
                ) ?: return BackResult(false, "uri is null")
            } else if (queryDatumUriResult.failResult == QUERY_FAIL) {
                /***创建文件***/
                uri = IPCInjector.injectProviderInsert(
                    mBackUpResolver,
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    createFileDescription(),
                    "Account",
                    "Common",
                    "PrivateFileDataSource",
                    false
                ) ?: return BackResult(false, "insert uri is null")
            } else {
                // Any other failResult, such as the exception text from the lookup, becomes the
                // failure message.
                return BackResult(false, queryDatumUriResult.failResult)
            }
        } catch (e: Exception) {
            return BackResult(false, e.message ?: "query uri exception")
        }
        // Encryption runs after the entry has been inserted, so a null result returns failure with
        // the new entry already in place.
        val encryptData = mDataHandle.encrypt(src) ?: return BackResult(
            false,
            "encrypt data is null"
        )
        try {
            // uri is set in both branches that reach here. Returning inside use closes the writer
            // and stream, and the flush before it pushes the text out first.
            mBackUpResolver.openOutputStream(uri!!)!!.use { outputStream ->
                outputStream.buffered().bufferedWriter()
                    .use { bufferedWriter ->
                        bufferedWriter.write(encryptData)
                        bufferedWriter.flush()
                        return BackResult(true, TAG)
                    }
            }
        } catch (e: Throwable) {
            // Any Throwable, including a null stream from openOutputStream, is turned into a
            // failure result instead of being thrown.
            return BackResult(false, e.message ?: "backup fail:")
        }
    }

    /***private method */

    @TargetApi(Build.VERSION_CODES.Q)
    private fun createFileDescription(): ContentValues? {
        val cv = ContentValues()
        // DATE_TAKEN is stored in milliseconds, while DATE_ADDED and DATE_MODIFIED below are in
        // seconds, as MediaStore expects.
        cv.put(MediaStore.Downloads.DATE_TAKEN, System.currentTimeMillis())
        cv.put(MediaStore.Downloads.DISPLAY_NAME, DISPLAY_NAME)
        cv.put(MediaStore.Downloads.RELATIVE_PATH, mRelativePath)
        cv.put(MediaStore.Downloads.TITLE, TITLE)
        cv.put(MediaStore.Downloads.DATE_ADDED, System.currentTimeMillis() / 1000)
        cv.put(MediaStore.Downloads.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        return cv
    }

    /**
     * Matches entries only by relative path, not by title. For example, three rows with
     * isDeleteOldFile true delete everything; one or two rows return the first row's URI.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun queryDatumUriByTitle(isDeleteOldFile: Boolean): UriResult {
        UCLogUtil.i(TAG, "queryDatumUriByTitle")
        try {
            cursorByMedia().use { c ->
                if (c != null && c.count > 2 && isDeleteOldFile) {
                    //备份文件超过2个时全部删除
                    deleteAll()
                    AccountTrace.upload(
                        StorageTechnologyTrace.priClean(
                            "file size ${c.count}",
                            TAG
                        )
                    )
                    // After the cleanup, the default result is returned without a URI.
                    return UriResult()
                } else if (c != null && c.moveToFirst()) {
                    // _ID is the only column in the projection, so this index is always found.
                    val fileId = c.getLong(c.getColumnIndex(MediaStore.Downloads._ID))
                    UCLogUtil.i(TAG, "queryDatumUriByTitle uri is not null fileId:$fileId")
                    val uri: Uri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        fileId
                    )
                    return UriResult(QUERY_SUCCESS, uri)
                } else {
                    UCLogUtil.i(TAG, "queryDatumUriByTitle uri is null")
                    return UriResult()
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
            // The failure text starts with "exception", and backUp passes it back as its message.
            return UriResult("exception " + e.message)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun cursorByMedia(): Cursor? {
        // MediaStore stores relative paths with a trailing slash, so one is added to match the
        // stored value.
        val selectionArgs = arrayOf("$mRelativePath/")
        val projection = arrayOf(MediaStore.Downloads._ID)
        return IPCInjector.injectProviderQuery(
            mBackUpResolver,
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            projection,
            "relative_path =?",
            selectionArgs,
            null,
            "Account",
            "Common",
            "PrivateFileDataSource",
            false
        )
    }

    @WorkerThread
    override fun clean(): String {
        // Same thread rule and R check as backUp, but the result is a plain status string.
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "restore android version lower R"
        }
        return deleteAll()
    }

    override fun name(): String {
        return TAG
    }

    /**
     * Returns a status string rather than throwing. A null cursor, an empty folder and an
     * exception each give their own message.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun deleteAll(): String {
        try {
            val uriList = ArrayList<Uri>()
            val c = cursorByMedia()
            if (c != null) {
                c.use { cursor ->
                    if (cursor.count == 0) {
                        return "delete uri is null"
                    }
                    // IDs are collected first, so the deletes run only after the cursor has been
                    // read to the end.
                    while (cursor.moveToNext()) {
                        val fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID))
                        UCLogUtil.i(TAG, "fileId is $fileId")
                        val uri: Uri = ContentUris.withAppendedId(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            fileId
                        )
                        uriList.add(uri)
                    }
                    for (uri in uriList) {
                        IPCInjector.injectProviderDelete(
                            mBackUpResolver,
                            uri,
                            null,
                            null,
                            "Account",
                            "Common",
                            "PrivateFileDataSource",
                            false
                        )
                    }
                }
            } else {
                return "clean fail:"
            }
            // This is reported even if some of the individual deletes matched nothing.
            return "clean success"
        } catch (e: Exception) {
            return "delete is exception " + e.message
        }
    }

    /**
     * Used by the wrapper to check for an earlier backup. Any failure to find or read the file
     * counts as no data.
     */
    fun hasBackUpData(): Boolean {
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false
        }

        // Passing false means a lookup made only to read never deletes files.
        val queryDatumUriResult = queryDatumUriByTitle(false)
        val uri = queryDatumUriResult.uri
        if (uri == null) {
            return false
        }

        try {
            mBackUpResolver.openInputStream(uri)!!.use { inputStream ->
                inputStream.buffered().bufferedReader().use {
                    val stringBuilder = StringBuilder()
                    var str: String?
                    while (it.readLine().also { result -> str = result } != null) {
                        stringBuilder.append(str)
                    }
                    val readData = stringBuilder.toString()
                    if (readData.isEmpty()) {
                        return false
                    }
                    return true
                }
            }
        } catch (throwable: Throwable) {
            return false
        }
    }

    /**
     * No data is read here; transformData stays null, so callers get only this message.
     */
    @WorkerThread
    override fun restore(): RestoreResult {
        return RestoreResult("PrivateFileDataSource use new way restore ")
    }
}

/**
 * Returned by name() and used as the success message of backUp.
 */
private const val TAG = "PrivateFileDataSource"
private const val DISPLAY_NAME = "account_backup"
private const val TITLE = "account_backup"
/**
 * Compared with UriResult.failResult to choose the branch in backUp.
 */
private const val QUERY_SUCCESS = "query_success"
private const val QUERY_FAIL = "query_fail"
