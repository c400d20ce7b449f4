/*
 * Keeps the account token and the user profile behind one repository and holds no logic of its
 * own. Each call passes straight to one of two local data sources: token calls go to the token
 * source, and profile calls go to the profile source. The class keeps no state beyond those two
 * sources. Callers choose between LiveData queries, which suit observers, and the sync queries,
 * which return the current value directly and may return null.
 */
package com.platform.usercenter.account.storage.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.storage.datasource.LocalAccountTokenDataSource
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.account.storage.table.UserProfileInfo

/**
 * @param mAccountTokenDataSource [LocalAccountTokenDataSource]
 */
class AccountTokenRepository(
        private val mAccountTokenDataSource: LocalAccountTokenDataSource,
        private val mUserProfileDataSource: LocalUserProfileDataSource
) : IAccountTokenRepository {
    override fun insertToken(data: AccountToken) {
        mAccountTokenDataSource.insertOrUpdate(data)
    }

    override fun deleteAccountToken() {
        mAccountTokenDataSource.deleteAccountToken()
    }

    override fun queryAccountToken(): LiveData<AccountToken?> {
        return mAccountTokenDataSource.queryAccountToken()
    }

    override fun insertUserInfo(info: UserProfileInfo) {
        mUserProfileDataSource.insertOrUpdate(info)
    }

    override fun queryUserInfo(): LiveData<UserProfileInfo?> {
        return mUserProfileDataSource.query()
    }

    override fun updateUserInfo(info: UserProfileInfo) {
        mUserProfileDataSource.update(info)
    }

    override fun syncQueryAccountToken(): AccountToken? {
        return mAccountTokenDataSource.syncQueryAccountToken()
    }

    override fun syncQueryUserInfo(): UserProfileInfo? {
        return mUserProfileDataSource.syncQuery()
    }
}
