/*
 * Routes reads and writes of ComponentConfig records by biz straight to the local AccountStorage.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.storage.AccountStorage
import com.platform.usercenter.account.storage.table.ComponentConfig
import com.platform.usercenter.basic.core.mvvm.AppExecutors

/**
 * @Description:  账号组件配置
 */
class LocalComponentConfigDataSource(
    @Local private val storage: AccountStorage,
    private val executor: AppExecutors
) {

    /**
     * Returns the storage's own LiveData for this biz; the value is null when no config exists.
     */
    fun getComponentConfigByBiz(biz: String): LiveData<ComponentConfig?> {
        return storage.getComponentConfigByBiz(biz)
    }

    /**
     * Writes directly through storage on the calling thread.
     */
    fun insertOrUpdateComponentConfig(config: ComponentConfig) {
        storage.insertOrUpdateComponentConfig(config)
    }

}
