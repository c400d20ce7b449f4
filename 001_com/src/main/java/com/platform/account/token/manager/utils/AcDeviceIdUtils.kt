/*
 * Finds the device id by trying, in order, a preferences entry, a config file on external storage,
 * a backup file when the DATA_RESERVE permission is granted, and the logged-in primary token. It
 * returns the first non-empty result, or an empty string. An id found in a file or in the token is
 * written through SharedPrefsHelper under the key the first step reads. Saving writes that key,
 * then the config file, and falls back to the backup file.
 */
package com.platform.account.token.manager.utils

import account.nearlog.LogUtil2
import account.prefs2.SharedPrefsHelper
import android.content.Context
import android.os.Environment
import android.text.TextUtils
import app.common.io.FileUtils
import com.platform.account.base.permission.AcPermissionsManager
import com.platform.account.token.manager.AcTokenManager
import java.io.ByteArrayInputStream
import java.io.File
import java.nio.charset.StandardCharsets

object AcDeviceIdUtils {
    const val DEVICE_ID_BACKUP_FILE_PATH_FOR_S = "/data/oplus/os/usercenter/.id_backup/.DeviceId"
    /**
     * Built once, when the object initialises, from the external storage root.
     */
    @JvmField
    val DEVICE_ID_CONFIG_FILE_PATH = Environment.getExternalStorageDirectory().toString() + "/ColorOS/.UserCenter/.backup/.DeviceId"
    const val SP_KEY_DEVICE_ID = "sp_key_deviceid"

    /**
     * 获取 device_id：兼容文件/SP 迁移
     */
    private fun deviceId(context: Context?): String {
        // Holds the id found so far; an exception ends the search and returns whatever was
        // assigned here before it.
        var deviceId = ""
        try {
            val accountSPManager = context!!.getSharedPreferences("account_sp", Context.MODE_PRIVATE)
            val tempId = SharedPrefsHelper.getFrom(accountSPManager, "1693161075", "")
            if (!TextUtils.isEmpty(tempId)) {
                deviceId = parseDeviceId(tempId)
                return deviceId
            }
            deviceId = readDeviceIdFromPath(context, DEVICE_ID_CONFIG_FILE_PATH)
            // The backup file is tried only after the config file yields nothing.
            if (deviceId.isEmpty() && AcPermissionsManager.getInstance().isPermissionGranted(context, "oplus.permission.DATA_RESERVE")) {
                deviceId = readDeviceIdFromPath(context, DEVICE_ID_BACKUP_FILE_PATH_FOR_S)
            }
            return if (deviceId.isEmpty()) readDeviceIdFromDb(context) else deviceId
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, "getDeviceId device id failed = ${e.message}")
        }
        return deviceId
    }

    /**
     * Returns the deviceId result as is; it is empty when every source comes up empty or fails.
     */
    @JvmStatic
    fun deviceIdByUrlEncode(context: Context?): String {
        val deviceId = deviceId(context)
        return if (TextUtils.isEmpty(deviceId)) "" else deviceId
    }

    /**
     * Trims characters up to and including space from both ends, then removes inner newlines, so "
     * a\nb\n " becomes "ab"; empty input gives "".
     */
    private fun parseDeviceId(deviceId: String): String {
        LogUtil2.logInfoTagged(TAG, "getDeviceId device id is not null")
        return if (!TextUtils.isEmpty(deviceId)) deviceId.trim { it <= ' ' }.replace("\n", "") else ""
    }

    /**
     * 从已登录账号的 token 信息中读取 device_id
     */
    private fun readDeviceIdFromDb(context: Context): String {
        // Used only while a user is logged in; the raw token id is cached before trimming, and the
        // trimmed copy is returned.
        try {
            if (AcTokenManager.getInstance().isLogin) {
                val primaryTokenInfo = AcTokenManager.getInstance().primaryToken
                if (primaryTokenInfo != null && !TextUtils.isEmpty(primaryTokenInfo.deviceId)) {
                    LogUtil2.logInfoTagged(TAG, "db read deviceId is not null")
                    SharedPrefsHelper.put(context, "1693161075", primaryTokenInfo.deviceId)
                    return parseDeviceId(primaryTokenInfo.deviceId)
                }
            }
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, "readDeviceIdFromDb failed = ${e.message}")
        }
        return ""
    }

    /**
     * 读取并设置 file 文件
     */
    private fun readDeviceIdFromPath(context: Context, path: String?): String {
        // Files follow the same order: raw text is cached and trimmed text is returned; a missing
        // path, an empty file or a read error gives "".
        try {
            if (FileUtils.isFilePath(path)) {
                //file 存在读取
                val deviceId = FileUtils.readFileToString(File(path))
                if (!TextUtils.isEmpty(deviceId)) {
                    LogUtil2.logInfoTagged(TAG, "file read deviceId is not null")

                    SharedPrefsHelper.put(context, "1693161075", deviceId)
                    return parseDeviceId(deviceId)
                }
            } else {
                LogUtil2.logWarningTagged(TAG, "read deviceId fail, path not exist")
            }
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, "readDeviceIdFromPath failed = ${e.message}")
        }
        return ""
    }

    /**
     * 保存 device_id 到 SP 和文件
     */
    @JvmStatic
    fun saveDeviceId(context: Context, deviceId: String?) {
        // Null or empty ids are only logged; otherwise preferences are written before the files,
        // so a file failure leaves the preferences copy in place.
        if (TextUtils.isEmpty(deviceId)) {
            LogUtil2.logWarningTagged(TAG, "save deviceId error")
            return
        }
        try {
            SharedPrefsHelper.put(context, "1693161075", deviceId!!)
            saveToFile(context, deviceId)
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, "DeviceIdUtil saveDeviceId exception:" + e.message)
        }
    }

    /**
     * Returns true only when ensureFilePath succeeds and the UTF-8 write throws nothing;
     * saveToFile uses this result to decide on the fallback.
     */
    private fun saveDeviceIdToPath(deviceId: String, path: String): Boolean {
        try {
            if (FileUtils.ensureFilePath(path)) {
                val fileToWrite = File(path)
                FileUtils.writeStreamToFile(fileToWrite, ByteArrayInputStream(deviceId.toByteArray(StandardCharsets.UTF_8)))
                return true
            }
        } catch (e: Exception) {
            LogUtil2.logWarningTagged(TAG, "DeviceIdUtil saveToFile exception:" + e.message)
        }
        return false
    }

    /**
     * The backup path is tried only when the config-path write returns false, and then only with
     * the DATA_RESERVE permission.
     */
    private fun saveToFile(context: Context, deviceId: String) {
        // 旧路径保存失败时，再尝试保存到新路径
        val oldPathSaved = saveDeviceIdToPath(deviceId, DEVICE_ID_CONFIG_FILE_PATH)
        if (!oldPathSaved) {
            LogUtil2.logInfoTagged(TAG, "save to new file")
            if (AcPermissionsManager.getInstance().isPermissionGranted(context, "oplus.permission.DATA_RESERVE")) {
                saveDeviceIdToPath(deviceId, DEVICE_ID_BACKUP_FILE_PATH_FOR_S)
            } else {
                LogUtil2.logWarningTagged(TAG, "save to new file failed! permission rejected")
            }
        }
    }

    const val TAG = "AcDeviceIdUtils"
}
