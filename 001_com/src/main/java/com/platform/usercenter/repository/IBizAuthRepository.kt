/*
 * Contract for requesting a business app auth login from an account token. The result is either
 * observed as LiveData or returned directly by a blocking call, and ticketNo may be null in both.
 */
package com.platform.usercenter.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.BizAuthResponse

interface IBizAuthRepository {

    fun requestAuthLogin(
        accountToken: AccountToken,
        bizAppKey: String,
        envInfo: String,
        ticketNo: String?,
        bizPkgName: String,
        bizVersion: String
    ): LiveData<Resource<BizAuthResponse>>

    /**
     * Blocks until the response arrives, so callers must stay off the main thread.
     */
    @WorkerThread
    fun requestAuthLoginSync(
        accountToken: AccountToken,
        bizAppKey: String,
        envInfo: String,
        ticketNo: String?,
        bizPkgName: String,
        bizVersion: String
    ): Resource<BizAuthResponse>
}
