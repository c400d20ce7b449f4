/*
 * Removes everything stored under one public external-storage directory, first through MediaStore
 * and then on disk. delete() checks that the directory exists, removes the MediaStore Downloads
 * rows whose relative_path matches it, then deletes the directory tree recursively. Queries and
 * deletes go through IPCInjector with the same tag arguments rather than calling the
 * ContentResolver directly. Exceptions are caught and logged, so callers never see a failure.
 */
package com.platform.usercenter.account.storage.datahandle

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.WorkerThread
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.IPCInjector
import java.io.File

private const val TAG = "MediaStoreDownloadFile"

@IgnoreTrace
class MediaStoreDownloadFile(private val contentResolver: ContentResolver, private val relativePath: String) {
    @TargetApi(Build.VERSION_CODES.Q)
    private fun cursorByMedia(path: String): Cursor? {
        // MediaStore stores relative_path with a trailing slash, so "a/b" must become "a/b/"; the
        // match is exact, so rows in subdirectories are not selected.
        val relativePathTemp = "$path/"

        val wPath = "relative_path =?"
        val wArgs = arrayOf(relativePathTemp)

        val projection = arrayOf(MediaStore.Downloads._ID, MediaStore.Downloads.DOWNLOAD_URI)
        return IPCInjector.injectProviderQuery(
            contentResolver,
            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            projection,
            wPath,
            wArgs,
            null,
            "Account",
            "Common",
            TAG,
            false
        )
    }

    /**
     * Children are deleted before their parent, so the directory is empty when its own delete
     * runs; failed deletes are ignored.
     */
    private fun deleteDir(file: File) {
        if (file.isFile) {
            file.delete()
        } else if (file.isDirectory) {
            val files = file.listFiles()
            files?.forEach {
                deleteDir(it)
            }
            file.delete()
        }
    }

    @SuppressLint("Range")
    @TargetApi(Build.VERSION_CODES.Q)
    private fun deleteUri(path: String): String {
        return try {
            // A null cursor yields the "clean fail:" string.
            val cursor = cursorByMedia(path) ?: return "clean fail:"
            cursor.use {
                if (it.count != 0) {
                    // All row URIs are collected before any row is deleted.
                    val delUris = ArrayList<Uri>()
                    while (it.moveToNext()) {
                        val fileId = it.getLong(it.getColumnIndex(MediaStore.Downloads._ID))
                        UCLogUtil.i(TAG, "fileId is $fileId")
                        val contentUri = ContentUris.withAppendedId(
                            MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                            fileId
                        )
                        delUris.add(contentUri)
                    }
                    for (delUri in delUris) {
                        IPCInjector.injectProviderDelete(contentResolver, delUri, null, null, "Account", "Common", TAG, false)
                    }
                } else {
                    // Returning from inside use still closes the cursor.
                    return "delete uri is null"
                }
            }
            "clean success"
        } catch (e: Exception) {
            "delete is exception ${e.message}"
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    @WorkerThread
    fun delete() {
        try {
            val documentFile = Environment.getExternalStoragePublicDirectory(relativePath)
            // If the path is missing or is a plain file, neither the MediaStore rows nor any files
            // are touched.
            if (!documentFile.isDirectory) {
                UCLogUtil.i(TAG, "exit delete")
                return
            }
            UCLogUtil.i(TAG, "delete")
            // The MediaStore result string is only logged, so the on-disk delete runs even when it
            // reports failure.
            UCLogUtil.d(TAG, deleteUri(relativePath))
            val file = Environment.getExternalStoragePublicDirectory(relativePath)
            deleteDir(file)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, e)
        }
    }
}
