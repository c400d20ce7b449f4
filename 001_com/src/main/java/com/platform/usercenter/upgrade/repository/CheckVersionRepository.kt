/*
 * Repository implementation that passes each version request to a remote data source it creates
 * itself. It adds no caching or mapping, so its result is exactly the data source's result, null
 * included.
 */
package com.platform.usercenter.upgrade.repository

import com.platform.usercenter.data.CheckVersionRemoteBean
import com.platform.usercenter.upgrade.repository.remote.RemoteCheckVersionDataSource

class CheckVersionRepository : ICheckVersionRepository {
    val checkVersionDataSource = RemoteCheckVersionDataSource()

    override fun requestVersionMsg(isInstallOppoStore: Boolean): CheckVersionRemoteBean.Response? {
        return checkVersionDataSource.requestVersionMsg(isInstallOppoStore)
    }

    private companion object {
        private const val TAG = "CheckVersionRepository"
    }
}
