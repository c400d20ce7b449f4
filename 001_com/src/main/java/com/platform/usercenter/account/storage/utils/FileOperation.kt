package com.platform.usercenter.account.storage.utils

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 *@desc 文件操作
 **/

object FileOperation {
    /**
     * Clean a directory without deleting it.
     * @param directory the directory to clean
     * @throws IOException in case cleaning is unsuccessful
     */
    @Throws(IOException::class)
    private fun cleanDirectory(directory: File) {
        if (!directory.exists()) {
            val message = "$directory does not exist"
            throw IllegalArgumentException(message)
        }
        if (!directory.isDirectory) {
            val message = "$directory is not a directory"
            throw IllegalArgumentException(message)
        }
        val files = directory.listFiles()
            ?: // null if security restricted
            throw IOException("Failed to list contents of $directory")
        // Deletion continues after a failure, and only the last IOException is rethrown once every
        // entry has been tried.
        var exception: IOException? = null
        for (file in files) {
            try {
                forceDelete(file)
            } catch (ioe: IOException) {
                exception = ioe
            }
        }
        if (exception != null) {
            throw exception
        }
    }

    /**
     * Delete a directory recursively.
     * @param directory directory to delete
     * @throws IOException in case deletion is unsuccessful
     */
    @Throws(IOException::class)
    private fun deleteDirectory(directory: File) {
        if (!directory.exists()) {
            return
        }
        cleanDirectory(directory)
        // File.delete fails on a non-empty directory, so the contents are cleared first. A missing
        // directory counts as already deleted.
        if (!directory.delete()) {
            val message = "Unable to delete directory " + directory + "."
            throw IOException(message)
        }
    }

    /**
     * Delete a file. If file is a directory, delete it and all sub-directories.
     * @param file file or directory to delete
     * @throws IOException in case deletion is unsuccessful
     */
    @Throws(IOException::class)
    private fun forceDelete(file: File) {
        if (file.isDirectory) {
            deleteDirectory(file)
        } else {
            // Existence is checked before deleting, so a missing file is reported as
            // FileNotFoundException rather than as a plain IOException.
            val filePresent = file.exists()
            if (!file.delete()) {
                if (!filePresent) {
                    throw FileNotFoundException("File does not exist: $file")
                }
                val message = "Unable to delete file: $file"
                throw IOException(message)
            }
        }
    }

    fun deleteFile(context: Context?, dest: File?): Boolean {
        // A destination that does not exist counts as already deleted.
        if (dest != null && !dest.exists()) {
            return true
        }
        if (dest == null) {
            return false
        }
        if (dest.isDirectory) {
            try {
                deleteDirectory(dest)
                return true
            } catch (e: IOException) {
                e.printStackTrace()
                return false
            } catch (e: StackOverflowError) {
                e.printStackTrace()
                return false
            }
        }
        return dest.delete()
    }

    fun fileRenameTo(source: File, dest: File): Boolean {
        // Moves source into the dest directory under its own name, e.g. /a/x.txt with dest /b
        // becomes /b/x.txt.
        val result = dest.absolutePath + File.separator + source.name
        return source.renameTo(File(result))
    }

    fun getDestFile(context: Context?, dest: String?): File? {
        val file = File(dest)
        return if (!file.exists()) null else file
    }

    fun mkdirsHTOs(context: Context?, dest: String?) {
        val file = File(dest)
        if (!file.exists()) {
            file.mkdirs()
        }
    }
}
