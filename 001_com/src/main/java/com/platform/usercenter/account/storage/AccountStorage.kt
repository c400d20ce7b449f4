/*
 * Wraps the Room CoreDataBase behind one process-wide instance and passes each call straight to
 * the matching DAO, with no caching or logic of its own. The LiveData methods deliver a row again
 * whenever it changes, while syncQuery reads once on the caller's thread.
 */
package com.platform.usercenter.account.storage

import android.content.Context
import androidx.lifecycle.LiveData
import com.platform.usercenter.account.storage.dao.UserProfileDao
import com.platform.usercenter.account.storage.db.CoreDataBase
import com.platform.usercenter.account.storage.table.AccountConfig
import com.platform.usercenter.account.storage.table.ComponentConfig

/**
 * The account's key-value configs, component configs and profiles, kept in CoreDataBase.
 */
class AccountStorage private constructor(private val dataBase: CoreDataBase) {

    companion object {
        /**
         * This is double-checked locking. The volatile field lets most calls skip the lock, and
         * the second null check inside synchronized stops two threads from both building an
         * instance.
         */
        @Volatile
        private var INSTANCE: AccountStorage? = null

        @JvmStatic
        fun getStorage(context: Context): AccountStorage =
            INSTANCE ?: synchronized(this) {
                // Once the instance exists, the context passed on later calls is not used.
                INSTANCE ?: AccountStorage(CoreDataBase.getDataBase(context)).also { INSTANCE = it }
            }
    }

    fun getUserProfileDao(): UserProfileDao = dataBase.userProfileDao()

    fun insertOrUpdate(configKey: String, config: AccountConfig) {
        // This goes through the DAO's transactional delete-then-insert, so the key's old row is
        // removed before the new one is written.
        dataBase.accountConfigDao().insertOrUpdate(configKey, config)
    }

    fun deleteConfigByKey(configKey: String) {
        dataBase.accountConfigDao().deleteConfigByKey(configKey)
    }

    fun getConfigByKey(configKey: String): LiveData<AccountConfig?> =
        dataBase.accountConfigDao().getConfigByKey(configKey)

    fun syncQuery(configKey: String): AccountConfig? = dataBase.accountConfigDao().syncQuery(configKey)

    fun getComponentConfigByBiz(biz: String): LiveData<ComponentConfig?> =
        dataBase.componentConfigDao().getComponentConfigByBiz(biz)

    fun insertOrUpdateComponentConfig(config: ComponentConfig) {
        dataBase.componentConfigDao().insertOrUpdate(config)
    }
}
