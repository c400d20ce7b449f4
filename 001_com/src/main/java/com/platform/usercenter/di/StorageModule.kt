/*
 * Builds the local storage graph in three layers: DAOs, then local data sources that wrap them,
 * then two @Local repositories. DAOs come from two databases: UserCenterDataBase holds the account
 * and secondary-token tables, and CoreDataBase holds the token and profile tables. Each data
 * source pairs a DAO with an executor. The account repository combines the account and
 * secondary-token sources, and the token repository combines the token and profile sources. Every
 * database lookup reads BaseApp.mContext at call time.
 */
package com.platform.usercenter.di

import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.storage.dao.AccountDao
import com.platform.usercenter.account.storage.dao.AccountTokenDao
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao
import com.platform.usercenter.account.storage.dao.UserProfileDao
import com.platform.usercenter.account.storage.datasource.LocalAccountDataSource
import com.platform.usercenter.account.storage.datasource.LocalAccountTokenDataSource
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource
import com.platform.usercenter.account.storage.datasource.LocalUserProfileDataSource
import com.platform.usercenter.account.storage.db.CoreDataBase
import com.platform.usercenter.account.storage.db.UserCenterDataBase
import com.platform.usercenter.account.storage.repository.AccountTokenRepository
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository
import com.platform.usercenter.account.storage.repository.IStorageRepository
import com.platform.usercenter.account.storage.repository.StorageRepository
import com.platform.usercenter.account.storage.utils.AccountAppExecutors
import com.platform.usercenter.api.IDiffProvider
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.components.HtClient

class StorageModule {

    @StorageScope
    fun provideIsOpen(): Boolean {
        // Starts as false, so a failed IDiffProvider lookup or isOpenSdk call reports not open
        // instead of propagating the exception.
        var opened = false
        try {
            opened =
                HtClient.get().componentService.getProvider(IDiffProvider::class.java).isOpenSdk()
        } catch (ignored: Exception) {
        }
        return opened
    }

    @StorageScope
    fun provideAppExecutors(): AppExecutors {
        // Returns the shared AppExecutors singleton.
        return AppExecutors.getInstance()
    }

    @StorageScope
    fun provideAccountDao(): AccountDao {
        // The account DAO comes from UserCenterDataBase.
        return UserCenterDataBase.getDataBase(BaseApp.mContext).accountDao()
    }

    @StorageScope
    @Local
    fun provideAccountTokenRepository(
        accountTokenDataSource: LocalAccountTokenDataSource,
        userProfileDataSource: LocalUserProfileDataSource
    ): IAccountTokenRepository {
        return AccountTokenRepository(accountTokenDataSource, userProfileDataSource)
    }

    @StorageScope
    fun provideLocalAccountDataSource(dao: AccountDao): LocalAccountDataSource {
        // Calls AppExecutors.getInstance() directly rather than taking the value from
        // provideAppExecutors, so both paths end at the same singleton.
        return LocalAccountDataSource(BaseApp.mContext, AppExecutors.getInstance(), dao)
    }

    @StorageScope
    fun provideLocalSecondaryDataSource(dao: SecondaryTokenDao): LocalSecondaryTokenDataSource {
        return LocalSecondaryTokenDataSource(AppExecutors.getInstance(), dao)
    }

    @StorageScope
    fun provideSecondaryDao(): SecondaryTokenDao {
        return UserCenterDataBase.getDataBase(BaseApp.mContext).secondaryTokenDao()
    }

    @StorageScope
    fun provideAccountTokenDao(): AccountTokenDao {
        // The token DAO comes from CoreDataBase, not UserCenterDataBase.
        return CoreDataBase.getDataBase(BaseApp.mContext).accountTokenDao()
    }

    @StorageScope
    fun provideLocalAccountTokenDataSource(dao: AccountTokenDao): LocalAccountTokenDataSource {
        // Each call builds a new AccountAppExecutors, unlike the shared AppExecutors used by the
        // account and secondary-token sources.
        return LocalAccountTokenDataSource(AccountAppExecutors(), dao)
    }

    @StorageScope
    fun provideUserProfileDao(): UserProfileDao {
        return CoreDataBase.getDataBase(BaseApp.mContext).userProfileDao()
    }

    @StorageScope
    fun provideLocalUserProfileDataSource(dao: UserProfileDao): LocalUserProfileDataSource {
        return LocalUserProfileDataSource(AccountAppExecutors(), dao)
    }

    @StorageScope
    @Local
    fun provideStorage(
        account: LocalAccountDataSource,
        secondary: LocalSecondaryTokenDataSource
    ): IStorageRepository {
        // The result is the @Local IStorageRepository, built from the account and secondary-token
        // data sources.
        return StorageRepository(account, secondary)
    }
}
