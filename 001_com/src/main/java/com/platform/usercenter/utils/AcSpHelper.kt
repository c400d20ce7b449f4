/*
 * Puts, reads, removes and clears entries in one given SharedPreferences file, and records its
 * name and whether it is encrypted. Every write is applied asynchronously.
 */
package com.platform.usercenter.utils

import android.content.Context
import android.content.SharedPreferences

/*
 * Description 对SharedPreferences的简单封装，isEncrypted表示sp是否为EncryptedSharedPreferences。
 */
class AcSpHelper(
    private val sp: SharedPreferences,
    val isEncrypted: Boolean,
    val fileName: String
) {

    fun put(key: String, value: String?) {
        sp.edit().putString(key, value).apply()
    }

    /**
     * Returns every stored entry, of any value type, not only strings.
     */
    fun getAll(): Map<String, *> = sp.all

    fun remove(key: String) {
        sp.edit().remove(key).apply()
    }

    /**
     * 清空本文件中的全部键值对
     */
    fun clear(context: Context) {
        // Clears this helper's own file, whatever context is passed.
        sp.edit().clear().apply()
    }
}
