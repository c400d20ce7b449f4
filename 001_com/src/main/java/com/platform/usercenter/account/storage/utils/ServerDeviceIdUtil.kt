/*
 * Keeps one device identifier in three places: a shared-preferences entry, a file under external
 * storage and a backup file that is used only when the DATA_RESERVE permission is granted. Reads
 * try the preference first, then the external file, then the backup file. A value found in a file
 * is copied back into preferences, so later reads stop at the first step. Writes go to preferences
 * before the files. Values read back pass through parseDeviceId, and failures are logged and
 * turned into empty or false results rather than thrown.
 */
package com.platform.usercenter.account.storage.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.io.FileUtils
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper
import com.platform.usercenter.utils.AcFileUtils
import java.io.ByteArrayInputStream
import java.io.File

object ServerDeviceIdUtil {

    private const val TAG = "AcDeviceIdUtil"
    private const val UTF_8 = "UTF-8"

    /**
     * Built once, when the object is first used, by appending a fixed relative path to the
     * external storage root.
     */
    private val DEVICE_ID_CONFIG_FILE_PATH = Environment.getExternalStorageDirectory()
        .toString() + "/ColorOS/.UserCenter/.backup/.DeviceId"

    /**
     * The entry is stored under the decimal string of this constant's hashCode, not under the
     * constant itself. Every read and write below derives the key the same way.
     */
    private const val SP_KEY_DEVICE_ID = "sp_key_deviceid"

    private val DEVICE_ID_BACKUP_FILE_PATH_FOR_S =
        "/data/oplus/os/usercenter/.id_backup/.DeviceId"

    /**
     * Returns the trimmed value from the first source that gives a non-empty string. It returns an
     * empty string when none does, or when the preference lookup or permission check throws.
     */
    private fun deviceId(): String {
        var deviceId = ""
        try {
            val context = BaseApp.mContext
            deviceId = SPreferenceCommonHelper.getString(
                context,
                SP_KEY_DEVICE_ID.hashCode().toString(),
                ""
            )
            if (!TextUtils.isEmpty(deviceId)) {
                return parseDeviceId(deviceId)
            } else {
                // Only reached when the preference is empty. readDeviceIdFromPath also caches
                // whatever it finds into preferences.
                deviceId = readDeviceIdFromPath(DEVICE_ID_CONFIG_FILE_PATH)
                if (deviceId.isEmpty()) {
                    // The backup file is read only when the external file gave nothing and the
                    // permission is granted.
                    if (ContextCompat.checkSelfPermission(
                            context,
                            "oplus.permission.DATA_RESERVE"
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        UCLogUtil.i(TAG, "read in new path")
                        deviceId = readDeviceIdFromPath(DEVICE_ID_BACKUP_FILE_PATH_FOR_S)
                    }
                }
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "getDeviceId device id failed = " + e.message)
        }
        return deviceId
    }

    /**
     * Moves inward from both ends past characters <= ' ', then removes any newlines left inside.
     * For example, '  ab \n' stops with leftIndex 2 and e 3, giving 'ab'. Empty or all-blank input
     * gives an empty string.
     */
    private fun parseDeviceId(tempDeviceId: String): String {
        UCLogUtil.i("getDeviceId device id is not null")
        var str: String = tempDeviceId
        var end = str.length - 1
        var leftBlank = false
        var leftIndex = 0
        var e = end
        // trim leading and trailing whitespace
        while (leftIndex <= e) {
            val current = if (!leftBlank) leftIndex else e
            val blank = str[current] <= ' '
            if (!leftBlank) {
                if (!blank) {
                    leftBlank = true
                    continue
                } else {
                    leftIndex++
                    continue
                }
            } else if (!blank) {
                break
            }
            e--
        }

        val deviceId1 = str.subSequence(leftIndex, e + 1).toString().replace("\n", "")
        return deviceId1
    }

    /**
     * Returns an empty string when the file is missing, reads as empty or throws. The raw,
     * untrimmed text is what goes into preferences, while the trimmed form is returned.
     */
    private fun readDeviceIdFromPath(path: String): String {
        var str: String = ""
        try {
            val isFileExists = FileUtils.fileExists(path)
            if (isFileExists) {
                val deviceId = FileUtils.readStringFromFile(path)
                if (!TextUtils.isEmpty(deviceId)) {
                    UCLogUtil.i(TAG, "file read deviceId is not null")
                    // 缓存到sp
                    SPreferenceCommonHelper.setString(
                        BaseApp.mContext,
                        SP_KEY_DEVICE_ID.hashCode().toString(),
                        deviceId
                    )
                    return parseDeviceId(deviceId)
                }
            } else {
                UCLogUtil.e(TAG, "read deviceId fail, path not exist")
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "readDeviceIdFromPath failed = " + e)
        }
        return str
    }

    /**
     * Returns true only when AcFileUtils.makeSureFileExist reports true and the UTF-8 bytes reach
     * FileUtils.saveToFile without an exception. Otherwise it returns false.
     */
    private fun saveDeviceIdToPath(deviceId: String, path: String): Boolean {
        try {
            if (AcFileUtils.makeSureFileExist(File(path))) {
                val destFile = File(path)
                val cacheStream = ByteArrayInputStream(deviceId.toByteArray(Charsets.UTF_8))
                FileUtils.saveToFile(destFile, cacheStream)
                return true
            }
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "DeviceIdUtil saveToFile exception:" + e.message)
        }
        return false

    }

    /**
     * 写入文件
     *
     * @param deviceId 当前手机的唯一码
     */
    private fun saveToFile(context: Context, deviceId: String) {
        // The external write's result is ignored, so a failure there does not stop the backup
        // write.
        saveDeviceIdToPath(deviceId, DEVICE_ID_CONFIG_FILE_PATH)
        if (ContextCompat.checkSelfPermission(
                context,
                "oplus.permission.DATA_RESERVE"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            saveDeviceIdToPath(deviceId, DEVICE_ID_BACKUP_FILE_PATH_FOR_S)
        } else {
            UCLogUtil.e(TAG, "save to new file failed! permission rejected")
        }
    }

    /**
     * 获取受保护的唯一码
     */
    fun deviceIdByUrlEncode(): String {
        val newDeviceId = deviceId()
        return if (TextUtils.isEmpty(newDeviceId)) "" else newDeviceId
    }

    /**
     * 获取设备号
     */
    fun parseDeviceIdByUrlEncode(serverDeviceId: String): String? {
        if (TextUtils.isEmpty(serverDeviceId)) {
            return null
        }
        return serverDeviceId
    }

    /**
     * 写入
     *
     * @param deviceId 当前手机的唯一码
     */
    fun saveDeviceId(context: Context, deviceId: String) {
        // Empty values are rejected before anything is written, so a stored identifier is not
        // replaced with blank text.
        if (TextUtils.isEmpty(deviceId)) {
            UCLogUtil.e(TAG, "save deviceId error")
            return
        }
        try {
            // If the preference write throws, saveToFile is skipped and neither file is touched.
            SPreferenceCommonHelper.setString(
                context, SP_KEY_DEVICE_ID.hashCode().toString(), deviceId
            )
            saveToFile(context, deviceId)
        } catch (e: Exception) {
            UCLogUtil.e(TAG, "DeviceIdUtil saveDeviceId exception:" + e.message)
        }

    }

}
