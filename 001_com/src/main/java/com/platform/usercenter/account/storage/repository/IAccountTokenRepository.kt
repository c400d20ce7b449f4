package com.platform.usercenter.account.storage.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.account.storage.table.UserProfileInfo

/**
 * Contract for account token and user profile storage. Each of the two entities has write calls, a
 * LiveData query for observers, and a sync query that returns a nullable value directly.
 */
interface IAccountTokenRepository {
    fun insertToken(data: AccountToken)

    fun deleteAccountToken()

    fun syncQueryAccountToken(): AccountToken?

    fun queryAccountToken(): LiveData<AccountToken?>

    fun insertUserInfo(info: UserProfileInfo)

    fun queryUserInfo(): LiveData<UserProfileInfo?>

    fun updateUserInfo(info: UserProfileInfo)

    fun syncQueryUserInfo(): UserProfileInfo?
}
