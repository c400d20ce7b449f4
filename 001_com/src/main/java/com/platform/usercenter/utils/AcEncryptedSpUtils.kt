/*
 * Caches one preferences helper per file name and prefers encrypted storage. The first call for a
 * name builds EncryptedSharedPreferences under an AES256-GCM master key. If anything in that step
 * throws, it falls back to plain private SharedPreferences, and the boolean given to AcSpHelper
 * records which kind was used. Later calls return the cached helper.
 */
package com.platform.usercenter.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.platform.usercenter.tools.log.UCLogUtil

private const val TAG = "AcEncryptedSpUtils"

/*
 * Description 获取EncryptedSharedPreferences实例，如果创建失败，创建普通的SharedPreferences代替。
 */
object AcEncryptedSpUtils {

    private val spMap by lazy { HashMap<String, AcSpHelper>() }

    @JvmStatic
    fun getEncryptedSp(fileName: String, context: Context): AcSpHelper {
        var spHelper = spMap[fileName]
        if (spHelper == null) {
            try {
                val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
                val sharedPreferences = EncryptedSharedPreferences.create(context, fileName, masterKey,
                    EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
                UCLogUtil.i(TAG, "create EncryptedSharedPreferences for $fileName")
                spHelper = AcSpHelper(sharedPreferences, true, fileName)
            } catch (e: Throwable) {
                UCLogUtil.e(TAG, "create EncryptedSharedPreferences error! $e")
                val sharedPreferences: SharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE)
                spHelper = AcSpHelper(sharedPreferences, false, fileName)
            }
            // Cached whichever branch built it, so a failed encryption attempt is not retried for
            // this name while the object lives.
            spMap[fileName] = spHelper
        }
        return spHelper
    }
}
