/*
 * Keeps one encrypted backup string in a file in the shared Downloads collection, and finds that
 * file through MediaStore queries on a fixed relative path. Backup, restore and clean each start
 * by querying the rows under that path. Backup either deletes the row it found and inserts a new
 * one, or only inserts, then encrypts the input and writes it. Restore reads the first row's
 * content and decrypts it. Every public entry point refuses to run on the main thread or below
 * Android R, and it reports problems as status strings rather than by throwing.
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
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStreamReader
import java.io.OutputStreamWriter

private const val TAG: String = "NewPrivateFileDataSource"

private const val DISPLAY_NAME = "new_account_backup"

private const val TITLE = "new_account_backup"

/**
 * Stored in UriResult.failResult when a row was found; backUp matches on it to take the
 * delete-then-insert branch.
 */
private const val QUERY_SUCCESS = "query_success"

private const val QUERY_FAIL = "query_fail"

@IgnoreTrace
class NewPrivateFileDataSource : IDataSource {
    /**
     * cursorByMedia matches rows on exactly this path, so changing it leaves rows written under
     * the old path unfound.
     */
    private val mRelativePath =
        Environment.DIRECTORY_DOWNLOADS + "/com_account_usercenter_new"

    /**
     * This is read once at construction, so BaseApp.mContext must already be set when the class is
     * created.
     */
    private val mBackUpResolver: ContentResolver = BaseApp.mContext.contentResolver

    /**
     * 加解密组件
     */
    private val mDataHandle by lazy { NewMyCodeDataHandle() }

    /**
     * DATE_TAKEN is in milliseconds while DATE_ADDED and DATE_MODIFIED are in seconds, so
     * 1,700,000,000,123 ms is stored as 1,700,000,000. Each call stamps the current time.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun createFileDescription(): ContentValues {
        val fileDescription = ContentValues()
        fileDescription.put(MediaStore.DownloadColumns.DATE_TAKEN, System.currentTimeMillis())
        fileDescription.put(MediaStore.DownloadColumns.DISPLAY_NAME, DISPLAY_NAME)
        fileDescription.put(MediaStore.DownloadColumns.RELATIVE_PATH, mRelativePath)
        fileDescription.put(MediaStore.DownloadColumns.TITLE, TITLE)
        fileDescription.put(
            MediaStore.DownloadColumns.DATE_ADDED,
            System.currentTimeMillis() / 1000
        )
        fileDescription.put(
            MediaStore.DownloadColumns.DATE_MODIFIED,
            System.currentTimeMillis() / 1000
        )
        return fileDescription
    }

    /**
     * The query projects only _ID and matches Downloads rows by RELATIVE_PATH, not by name. A null
     * cursor is treated by callers as finding nothing.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun cursorByMedia(): Cursor? {
        // MediaStore keeps RELATIVE_PATH values ending in a slash, so the argument adds one to
        // match exactly.
        val whereArgs = arrayOf("$mRelativePath/")
        val mIncludeAll = arrayOf(MediaStore.Downloads._ID)
        val cursor = IPCInjector.injectProviderQuery(
            mBackUpResolver,
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            mIncludeAll,
            MediaStore.Downloads.RELATIVE_PATH + " =?",
            whereArgs,
            null, "Account", "Common", TAG, false
        )
        return cursor
    }

    /**
     * The result is a message: an empty folder, success, exception text, or "clean fail:" when the
     * query returned no cursor.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun deleteAll(): String {
        try {
            cursorByMedia()?.use { cursor ->
                if (cursor.count == 0) {
                    return "delete uri is null"
                }
                // All ids are collected first, and deletes are issued only after the cursor walk
                // ends.
                val uri = arrayListOf<Uri>()
                while (cursor.moveToNext()) {
                    val fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID))
                    UCLogUtil.i(TAG, "fileId is $fileId")
                    val insertUri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        fileId
                    )
                    uri.add(insertUri)
                }
                // Per-row delete counts are not checked; success is reported once every delete
                // call returns without throwing.
                uri.forEach {
                    IPCInjector.injectProviderDelete(
                        mBackUpResolver,
                        it,
                        null,
                        null,
                        "Account",
                        "Common",
                        TAG,
                        false
                    )
                }
                return "clean success"
            }
        } catch (e: Exception) {
            return ("delete is exception ${e.message}")
        }
        return "clean fail:"
    }

    /**
     * The clean flag is true only from backUp. With three or more rows it wipes them all and
     * returns a default UriResult, so backUp then works on an emptied folder. With one or two
     * rows, or when the flag is false, the first row is used.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private fun queryDatumUriByTitle(clean: Boolean): UriResult {
        UCLogUtil.i(TAG, "queryDatumUriByTitle")
        return try {
            cursorByMedia()?.use { cursor ->
                if (cursor.count > 2 && clean) {
                    deleteAll()
                    AccountTrace.upload(
                        StorageTechnologyTrace.priClean(
                            "file size ${cursor.count}",
                            TAG
                        )
                    )
                    return UriResult()
                }
                // A second row, if there is one, is ignored and left in place.
                if (cursor.moveToFirst()) {
                    val fileId = cursor.getLong(cursor.getColumnIndex(MediaStore.Downloads._ID))
                    UCLogUtil.i(TAG, "queryDatumUriByTitle uri is not null fileId:$fileId")
                    val insertUri = ContentUris.withAppendedId(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        fileId
                    )
                    return UriResult(QUERY_SUCCESS, insertUri)
                }
            }
            UCLogUtil.i(TAG, "queryDatumUriByTitle uri is null")
            return UriResult()
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e.message)
            // Any failResult other than QUERY_SUCCESS or QUERY_FAIL sends backUp to its else
            // branch, where it becomes the error text.
            return UriResult(failResult = "exception ${e.message}")
        }
    }

    @WorkerThread
    override fun backUp(src: String): BackResult {
        // Resolver queries and stream I/O block, so this must run on a worker thread.
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return BackResult(false, "android version lower R")
        }
        UCLogUtil.i(TAG, "backUp start")
        if (TextUtils.isEmpty(src)) {
            return BackResult(false, "backUp data is null")
        }

        // Passing true allows the query to wipe a folder that holds three or more rows before the
        // new row is created.
        val queryUri = queryDatumUriByTitle(true)
        val uri: Uri = try {
            when (queryUri.failResult) {
                // The found row is deleted and a new one is inserted, so the folder ends up with a
                // freshly created row rather than an overwritten one.
                QUERY_SUCCESS -> {
                    IPCInjector.injectProviderDelete(
                        mBackUpResolver,
                        queryUri.uri!!,
                        null,
                        null,
                        "Account",
                        "Common",
                        TAG,
                        false
                    )
                    val insertUri = IPCInjector.injectProviderInsert(
                        mBackUpResolver,
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI, createFileDescription(),
                        "Account", "Common", TAG, false
                    )
                    insertUri ?: return BackResult(false, "uri is null")
                }
                QUERY_FAIL -> {
                    IPCInjector.injectProviderInsert(
                        mBackUpResolver,
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI, createFileDescription(),
                        "Account", "Common", TAG, false
                    ) ?: return BackResult(false, "insert uri is null")
                }
                else -> {
                    return BackResult(false, queryUri.failResult)
                }
            }
        } catch (e: Exception) {
            return BackResult(false, e.message ?: "query uri exception")
        }
        // Encryption runs only after the target row has been inserted. A null result returns
        // failure with that row already created.
        val encryptByte = mDataHandle.encrypt(src)
            ?: return BackResult(false, "encrypt data is null")

        runCatching {
            // Success is returned from inside both use blocks after the flush, so the streams
            // close on the way out. Anything thrown becomes a failed BackResult carrying its
            // message.
            mBackUpResolver.openOutputStream(uri).use {
                BufferedWriter(OutputStreamWriter(BufferedOutputStream(it))).use { writer ->
                    writer.write(encryptByte)
                    writer.flush()
                    return BackResult(true, TAG)
                }
            }
        }.onFailure {
            return BackResult(false, it.message ?: "backup fail:")
        }
        return BackResult(false, "encrypt data is null")
    }

    @WorkerThread
    override fun clean(): String {
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return "restore android version lower R"
        }
        // The below-R message above reuses the restore wording.
        return deleteAll()
    }

    @WorkerThread
    override fun restore(): RestoreResult {
        Preconditions.checkNotOnMainThread()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return RestoreResult(result = "restore android version lower R")
        }

        // Passing false keeps existing rows even when there are three or more.
        val queryUri = queryDatumUriByTitle(false)
        val uri = queryUri.uri ?: return RestoreResult(result = queryUri.failResult)

        runCatching {
            mBackUpResolver.openInputStream(uri).use {
                BufferedReader(InputStreamReader(BufferedInputStream(it))).use { reader ->
                    val stringBuilder = StringBuilder()
                    // readLine strips line breaks, so the lines are joined with no separators;
                    // content "ab\ncd" reaches decrypt as "abcd".
                    var line: String? = reader.readLine()
                    while (line != null) {
                        stringBuilder.append(line)
                        line = reader.readLine()
                    }
                    if (stringBuilder.isEmpty()) {
                        return RestoreResult(result = "input stream date is empty")
                    }
                    val backData = stringBuilder.toString()
                    val originData = mDataHandle.decrypt(backData)
                    // A non-null transformData means success; otherwise the decrypt failure text
                    // is returned.
                    return originData.transformData?.let { RestoreResult("restore success", it) }
                        ?: RestoreResult(result = originData.failResult)
                }
            }
        }.onFailure {
            return if (it.message != null) {
                // Interpolating the throwable uses its toString, which gives the class name
                // followed by the message.
                RestoreResult(result = "exception msg is $it")
            } else {
                RestoreResult(result = "exception msg is null")
            }
        }
        return RestoreResult(result = queryUri.failResult)
    }

    /**
     * Returns the same tag that a successful backUp puts into its BackResult.
     */
    override fun name(): String {
        return TAG
    }

}
