/*
 * Ensures a file exists by creating missing parent directories first. It returns false for null or
 * when creation throws IOException. Otherwise it returns whether the path is a regular file, so an
 * existing directory also gives false.
 */
package com.platform.usercenter.utils

import com.platform.usercenter.tools.log.UCLogUtil
import java.io.File
import java.io.IOException

object AcFileUtils {
    fun makeSureFileExist(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (!file.exists()) {
            val parentFile: File? = file.parentFile
            try {
                parentFile?.mkdirs()
                file.createNewFile()
            } catch (e: IOException) {
                UCLogUtil.e(TAG, e.toString())
                return false
            }
        }
        return file.isFile
    }

    private const val TAG = "AcFileUtils"
}
