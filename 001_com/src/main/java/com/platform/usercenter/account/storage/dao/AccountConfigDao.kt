/*
 * Room DAO for the account_config table, looked up by config_key. insertOrUpdate replaces a key's
 * rows inside one transaction, and the two reads return the matching row either as LiveData or at
 * once.
 */
package com.platform.usercenter.account.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.platform.usercenter.account.storage.table.AccountConfig

@Dao
interface AccountConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertConfig(config: AccountConfig)

    /** One row per key: the old value of the key is removed first. */
    @Transaction
    fun insertOrUpdate(configKey: String, config: AccountConfig) {
        // Both steps run in one transaction, so if the insert fails the delete rolls back and the
        // old value stays.
        deleteConfigByKey(configKey)
        insertConfig(config)
    }

    @Query("DELETE FROM account_config WHERE config_key = :configKey")
    fun deleteConfigByKey(configKey: String)

    @Query("SELECT * FROM account_config WHERE config_key = :configKey")
    fun getConfigByKey(configKey: String): LiveData<AccountConfig?>

    /**
     * This is a blocking read; Room rejects it on the main thread unless the database was built to
     * allow that.
     */
    @Query("SELECT * FROM account_config WHERE config_key = :configKey")
    fun syncQuery(configKey: String): AccountConfig?
}
