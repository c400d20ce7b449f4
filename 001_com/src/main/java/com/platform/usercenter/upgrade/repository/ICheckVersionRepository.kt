/*
 * Contract for fetching version info, where null means no usable reply.
 */
package com.platform.usercenter.upgrade.repository

import com.platform.usercenter.data.CheckVersionRemoteBean

interface ICheckVersionRepository {
    fun requestVersionMsg(isInstallOppoStore: Boolean): CheckVersionRemoteBean.Response?
}
