package app.common.io

import account.nearlog.LogUtil2
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

/** Utility class that handles files operations. */
object FileUtils {
    @JvmField
    val defaultFlags = 0
    /**
     * Closes `closeable`. If `swallowException` is `false` any
     * [IOException] that was thrown is rethrown; otherwise it is logged and swallowed.
     *
     * @param closeable object to close
     * @param swallowException whether to log and swallow [IOException]s instead of rethrowing them
     * @throws IOException when `swallowException` is false and an [IOException] is thrown
     */
    @JvmStatic
    @Throws(IOException::class)
    fun closeSafely(closeable: Closeable?, swallowException: Boolean) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                // When swallowException is false the IOException propagates to the caller.
                // Otherwise it is only logged.
                if (!swallowException) {
                    throw e
                }
                LogUtil2.logVerboseTagged(
                    TAG,
                    "IOException thrown while closing Closeable." + e.message
                )
            }
        }
    }

    /**
     * Reads all lines of the stream, trimmed and joined, then closes the stream.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStreamToString(stream: InputStream) : String{
        val reader = BufferedReader(InputStreamReader(stream))
        val sb = StringBuilder()
        try {
            var buff: String?
            while (reader.readLine().also { buff = it } != null) {
                sb.append(buff!!.trim())
            }
        } catch (e: IOException) {
            LogUtil2.logExceptionTagged(TAG, e)
            throw e
        }finally {
            // Because swallowException is false, a failure while closing propagates as an
            // IOException instead of returning the string.
            closeSafely(stream, false)
        }
        return sb.toString()
    }
    /**
     * Attempts to copy the contents of a file to a content URI.
     *
     * @param context The context to access the content resolver.
     * @param file The source file.
     * @param targetUri The target content URI.
     * @return `true` if the copy is successful, `false` otherwise.
     */
    @JvmStatic
    fun copyFileToUri(context: Context, file: File, targetUri: Uri): Boolean {
        if (!file.exists()) {
            LogUtil2.logWarningTagged(TAG, "File does not exist: ${file.absolutePath}")
            return false
        }

        return try {
            FileInputStream(file).use { inputStream ->
                (context.contentResolver.openOutputStream(targetUri)
                    ?: throw IOException("Unable to open output stream for $targetUri")).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int

                    // The copy stops when read returns 0 or -1.
                    while (inputStream.read(buffer).also { bytesRead = it } > 0) {
                        outputStream?.write(buffer, 0, bytesRead)
                    }
                }
            }
            true
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, "Error copying file: " + e.message)
            false
        }
    }

    @JvmStatic
    fun decodeUriAsFile(
        srcUri: Uri?,
        context: Context,
        filePathForSave: String?
    ): File? {
        // A null uri or an empty path returns null before the filesystem is touched.
        if (srcUri == null || TextUtils.isEmpty(filePathForSave)) {
            LogUtil2.logWarningTagged(TAG, "decodeUriAsFile fail, uri or filePath is null.")
            return null
        }
        val file = File(filePathForSave?:"")
        // mkdir creates only the immediate parent. Missing ancestors are not created.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdir()
        }
        var inputStream: InputStream? = null
        try {
            inputStream = context.contentResolver.openInputStream(srcUri)
            // Errors inside writeStreamToFile are logged there and rethrown to the catch blocks
            // below.
            writeStreamToFile(file, inputStream)
        } catch (e: FileNotFoundException) {
            LogUtil2.logWarningTagged(TAG, "catch FileNotFoundException = " + e.message)
            return null
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, "catch Exception = " + e.message)
            return null
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    LogUtil2.logWarningTagged(TAG, "decodeUriAsFile error, e = $e")
                }
            }
        }
        return file
    }

    /**
     * Deletes the file or directory, returning `false` if that fails.
     */
    @JvmStatic
    fun deleteSilently(file: File): Boolean {
        // A missing file counts as already deleted.
        if (!file.exists()) {
            return true
        }

        if (file.isDirectory) {
            return try {
                deleteRecursively(file)
                true
            } catch (e: IOException) {
                e.printStackTrace()
                false
            } catch (e: StackOverflowError) {
                e.printStackTrace()
                false
            }
        }

        return file.delete()
    }

    /**
     * Recursively delete everything in `dir`.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun deleteRecursively(dir: File) {
        // A missing directory returns silently instead of throwing.
        if (!dir.exists()) {
            return
        }
        require(dir.exists()) { "$dir does not exist" }
        require(dir.isDirectory) { "$dir is not a directory" }

        // Deletion continues past failures so as many entries as possible are removed. Only the
        // last IOException is rethrown, and the directory itself is then kept.
        var error: IOException? = null
        // listFiles returns null on an I/O error.
        val contents = dir.listFiles() ?: throw IOException("Failed to list contents of $dir")
        for (file in contents) {
            try {
                deleteOrThrow(file)
            } catch (e: IOException) {
                error = e
            }
        }

        if (error != null) throw error

        if (!dir.delete()) {
            throw IOException("Unable to delete directory $dir.")
        }
    }

    /**
     * Delete the given `file` or directory, including all its contents.
     *
     * @throws FileNotFoundException if there is no file to be deleted.
     * @throws IOException if a file could not be deleted.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun deleteOrThrow(file: File) {
        if (file.isDirectory) {
            deleteRecursively(file)
        } else {
            // Existence is checked before deleting so a failure can be reported as
            // FileNotFoundException (nothing there) or IOException (present but not deletable).
            val filePresent = file.exists()
            if (!file.delete()) {
                if (!filePresent) {
                    throw FileNotFoundException("File does not exist: $file")
                }
                throw IOException("Unable to delete file: $file")
            }
        }
    }

    @JvmStatic
    fun ensureFileExists(file: File?): Boolean {
        if (file == null) {
            return false
        }

        // An existing regular file is left untouched. The result reflects the final state, so a
        // directory at this path yields false.
        if (!file.isFile) {
            val parentDir = file.parentFile
            if (parentDir != null && !parentDir.isDirectory) {
                parentDir.mkdirs()
            }
            try {
                file.createNewFile()
            } catch (ex: IOException) {
                LogUtil2.logExceptionTagged(TAG, ex)
            }
        }

        return file.isFile
    }

    /**
     * Returns whether the path names an existing regular file.
     */
    @JvmStatic
    fun isFilePath(path: String?): Boolean{
        if (path != null) {
            if (File(path).isFile) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun ensureFilePath(path: String?): Boolean {
        // A null path yields false without touching the filesystem.
        return path != null && ensureFileExists(File(path))
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readAssetAsString(context: Context, fileName: String?): String {
        val jsonOutput = StringBuilder()
        // A null fileName throws NullPointerException. Lines are joined without separators.
        val jsonInput = context.resources.assets.open(fileName!!)
        val `in` = BufferedReader(InputStreamReader(jsonInput, StandardCharsets.UTF_8))
        var line: String?
        while (`in`.readLine().also { line = it } != null) {
            jsonOutput.append(line)
        }
        `in`.close()
        return jsonOutput.toString()
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readFileToString(file: File): String {
        val configBuilder = StringBuilder()
        val fIn = FileInputStream(file)
        try {
            // Lines are decoded as UTF-8 and joined without newlines. A read error is logged and
            // the partial content is returned.
            BufferedReader(InputStreamReader(fIn, "UTF-8")).use { `in` ->
                var line: String?
                while (`in`.readLine().also { line = it } != null) {
                    configBuilder.append(line)
                }
            }
        } catch (e: Exception) {
            LogUtil2.logVerbose(e.message)
        }
        return configBuilder.toString()
    }

    /**
     * Writes the contents of the stream to the file.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeStreamToFile(file: File, inputStream: InputStream?) {
        try {
            val readBuffer = ByteArray(4096)
            BufferedInputStream(inputStream).use { `in` ->
                FileOutputStream(file).use { out ->
                    while (true) {
                        // Reading continues until -1. Any exception, including failure to open the
                        // file, is logged and rethrown.
                        val bytesRead = `in`.read(readBuffer)
                        if (bytesRead == -1) {
                            break
                        }
                        out.write(readBuffer, 0, bytesRead)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil2.logExceptionTagged(TAG, e)
            throw e
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun saveBitmapAsPng(bmp: Bitmap?, filePath: String?, quality: Int): Boolean {
        var isOk = false
        if (bmp != null && filePath != null) {
            val file = File(filePath)
            // Any existing file is removed first so the PNG replaces it completely. Only one
            // missing folder level is created.
            if (file.exists()) {
                file.delete()
            }
            val folderFile: File? = file.parentFile
            if (folderFile != null && !folderFile.exists()) {
                folderFile.mkdir()
            }
            try {
                BufferedOutputStream(FileOutputStream(file)).use { out ->
                    isOk = bmp.compress(Bitmap.CompressFormat.PNG, quality, out)
                    out.flush()
                }
            } catch (e: Exception) {
                LogUtil2.logExceptionTagged(TAG, e)
            }
        }
        return isOk
    }

    private const val TAG = "i"
}
