/*
 * Keeps the tracking library's small key-value settings in a private SharedPreferences file named
 * "track_sp", and hands out a store only when isUserUnlocked() reports true. The trackSp getter
 * picks between the real store and a no-op one on every read. SharePreIO passes writes and reads
 * through to SharedPreferences. EmptySharePreIO drops writes and echoes defaults, so callers need
 * no lock-state checks of their own.
 */
package com.heytap.nearx.track.internal.storage

import android.content.Context
import android.content.SharedPreferences
import com.heytap.nearx.track.internal.common.content.GlobalConfigHelper
import com.heytap.nearx.track.internal.extension.isUserUnlocked

object SharePreHelper {

    private const val TABLE_NAME_TRACK = "track_sp"

    /**
     * Built lazily from GlobalConfigHelper.application, so the preferences file is first opened on
     * the first read of trackSp while unlocked, never while locked.
     */
    private val trackSpIO by lazy {
        SharePreIO(
            GlobalConfigHelper.application,
            TABLE_NAME_TRACK
        )
    }

    /**
     * Re-evaluated on each read, so code that reads trackSp again after unlock gets the real
     * store. A reference saved from a locked-time read keeps discarding data.
     */
    internal val trackSp: ISharePreIO
        get() {
            return if (isUserUnlocked()) {
                trackSpIO
            } else {
                EmptySharePreIO.instance
            }
        }
    private class SharePreIO(
        context: Context,
        tableName: String
    ) : ISharePreIO {
        private val sharedPreference: SharedPreferences = context.getSharedPreferences(tableName, Context.MODE_PRIVATE)
        /**
         * One editor is created per store and reused by every write and removal below.
         */
        private val editor: SharedPreferences.Editor = sharedPreference.edit()

        override fun apply(key: String, value: String?) {
            // Each apply overload queues an asynchronous write through Editor.apply and returns
            // without waiting for the disk.
            editor.putString(key, value).apply()
        }

        override fun apply(key: String, value: Int) {
            editor.putInt(key, value).apply()
        }

        override fun apply(key: String, value: Long) {
            editor.putLong(key, value).apply()
        }

        override fun apply(key: String, value: Float) {
            editor.putFloat(key, value).apply()
        }

        override fun apply(key: String, value: Boolean) {
            editor.putBoolean(key, value).apply()
        }

        override fun apply(key: String, value: Set<String>?) {
            editor.putStringSet(key, value).apply()
        }

        override fun getBoolean(key: String, defValue: Boolean): Boolean {
            return sharedPreference.getBoolean(key, defValue)
        }

        override fun getFloat(key: String, defValue: Float): Float {
            return sharedPreference.getFloat(key, defValue)
        }

        override fun getInt(key: String, defValue: Int): Int {
            return sharedPreference.getInt(key, defValue)
        }

        override fun getLong(key: String, defValue: Long): Long {
            return sharedPreference.getLong(key, defValue)
        }

        override fun getString(key: String, defValue: String?): String? {
            return sharedPreference.getString(key, defValue)
        }

        override fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
            return sharedPreference.getStringSet(key, defValue)
        }

        /**
         * Unlike the apply overloads, removal uses commit, which writes synchronously and blocks
         * the calling thread until it finishes.
         */
        override fun removeKey(key: String) {
            editor.remove(key)
            editor.commit()
        }
    }

     private class EmptySharePreIO : ISharePreIO {
         companion object {
             val instance: EmptySharePreIO by lazy { EmptySharePreIO() }
         }

        override fun apply(key: String, value: String?) {

        }

        override fun apply(key: String, value: Int) {

        }

        override fun apply(key: String, value: Long) {

        }

        override fun apply(key: String, value: Float) {

        }

        override fun apply(key: String, value: Boolean) {

        }

        override fun apply(key: String, value: Set<String>?) {

        }

        override fun getBoolean(key: String, defValue: Boolean): Boolean {
            return defValue
        }

        override fun getFloat(key: String, defValue: Float): Float {
            return defValue
        }

        override fun getInt(key: String, defValue: Int): Int {
            return defValue
        }

        override fun getLong(key: String, defValue: Long): Long {
            return defValue
        }

        override fun getString(key: String, defValue: String?): String? {
            return defValue
        }

        override fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
            return defValue
        }

        override fun removeKey(key: String) {

        }
    }

}
