/*
 * Writes one value into system settings through the application's content resolver, choosing the
 * typed setter from the value's runtime type. Unsupported types and any exception are logged,
 * never thrown.
 */
package com.platform.usercenter.utils

import android.provider.Settings
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.tools.log.UCLogUtil

object SettingUtils {

    private const val TAG = "SettingUtils"

    fun putSystemValue(key: String, value: Any){
        try {
            // The boxed runtime type picks the branch: 5 goes to putInt and 5L to putLong, while
            // 5.0 (a Double) or true only logs an error.
            when (value) {
                is Int -> {
                    Settings.System.putInt(BaseApp.mContext.contentResolver, key, value)
                }
                is String -> {
                    Settings.System.putString(BaseApp.mContext.contentResolver, key, value)
                }
                is Long -> {
                    Settings.System.putLong(BaseApp.mContext.contentResolver, key, value)
                }
                is Float -> {
                    Settings.System.putFloat(BaseApp.mContext.contentResolver, key, value)
                }
                else -> {
                    UCLogUtil.e(TAG, "putSystemValue error, type illegal")
                }
            }
        }catch (e: Exception) {
            // A failed write, such as a SecurityException when the app may not modify system
            // settings, ends here with only a log entry.
            UCLogUtil.e(TAG, e)
        }
    }
}
