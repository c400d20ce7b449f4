/*
 * Room DAO that keeps component configs keyed by biz; its LiveData read of one biz emits null when
 * no row exists.
 */
package com.platform.usercenter.account.storage.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.platform.usercenter.account.storage.table.ComponentConfig

@Dao
interface ComponentConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertComponentConfig(config: ComponentConfig)

    /** One row per biz: the old row of the biz is removed first. */
    @Transaction
    fun insertOrUpdate(config: ComponentConfig) {
        // Both steps run in one transaction, so if the insert fails, the rollback restores the
        // deleted row.
        deleteComponentConfigByBiz(config.biz)
        insertComponentConfig(config)
    }

    @Query("DELETE FROM component_config WHERE biz = :biz")
    fun deleteComponentConfigByBiz(biz: String)

    @Query("SELECT * FROM component_config WHERE biz = :biz")
    fun getComponentConfigByBiz(biz: String): LiveData<ComponentConfig?>
}
