/*
 * Implements IStorageRepository by routing each call to one of two local data sources and adds no
 * logic of its own. Account rows go to the account source, including every Update* write and the
 * primary token and ticket. Package-keyed queries, cursors and secondary token rows go to the
 * secondary token source. The class holds no state other than those two sources. Thread rules such
 * as @WorkerThread therefore come from the interface and are not enforced here.
 */
package com.platform.usercenter.account.storage.repository

import android.database.Cursor
import androidx.lifecycle.LiveData
import com.platform.usercenter.account.storage.datasource.LocalAccountDataSource
import com.platform.usercenter.account.storage.datasource.LocalSecondaryTokenDataSource
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo
import com.platform.usercenter.account.storage.table.UpdateAccountInfo
import com.platform.usercenter.account.storage.table.UpdateAccountName
import com.platform.usercenter.account.storage.table.UpdateAvatar
import com.platform.usercenter.account.storage.table.UpdateDeviceId
import com.platform.usercenter.account.storage.table.UpdateJson
import com.platform.usercenter.account.storage.table.UpdateLoginStatus
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket
import com.platform.usercenter.account.storage.table.UpdateTokenTime
import com.platform.usercenter.account.storage.table.UpdateUserName

/**
 * @param mAccountDataSource [LocalAccountDataSource]
 */
class StorageRepository(
        private val mAccountDataSource: LocalAccountDataSource,
        private val mSecondaryTokenDataSource: LocalSecondaryTokenDataSource
) : IStorageRepository {

    override fun insert(data: AccountInfo) {
        mAccountDataSource.insert(data)
    }

    override fun queryAllAccount(): LiveData<List<AccountInfo>?> {
        return mAccountDataSource.queryAllAccount()
    }

    override fun syncQueryAll(): List<AccountInfo> {
        return mAccountDataSource.syncQueryAll()
    }

    override fun syncDefaultQueryInfo(alive: String): AccountInfo? {
        return mAccountDataSource.syncDefaultQueryInfo(alive)
    }

    /**
     * Deletes by the ssoid value through the account source only. Secondary token rows are not
     * touched by this call.
     */
    override fun deleteAccountById(ssoid: String) {
        mAccountDataSource.deleteAccountById(ssoid)
    }

    override fun queryInfoAliveId(alive: String): LiveData<AccountInfo?> {
        return mAccountDataSource.queryInfoAliveId(alive)
    }

    override fun updateUserName(info: UpdateUserName) {
        mAccountDataSource.updateUserName(info)
    }

    override fun updateAccountName(info: UpdateAccountName) {
        mAccountDataSource.updateAccountName(info)
    }

    override fun updateJson(info: UpdateJson) {
        mAccountDataSource.updateJson(info)
    }

    override fun updateAccountInfo(info: UpdateAccountInfo) {
        mAccountDataSource.updateAccountInfo(info)
    }

    override fun updateTokenTime(info: UpdateTokenTime) {
        mAccountDataSource.updateTokenTime(info)
    }

    override fun updateAvatar(info: UpdateAvatar) {
        mAccountDataSource.updateAvatar(info)
    }

    override fun updateDeviceId(info: UpdateDeviceId) {
        mAccountDataSource.updateDeviceId(info)
    }

    override fun updateLoginStatus(info: UpdateLoginStatus) {
        mAccountDataSource.updateLoginStatus(info)
    }

    /**
     * Narrows the interface's Cursor? to a non-null Cursor, which Kotlin allows for an override's
     * return type. Callers that hold the interface type still see the result as nullable.
     */
    override fun queryCursorByPkg(pkg: String, pkgSign: String): Cursor {
        return mSecondaryTokenDataSource.queryCursorByPkg(pkg, pkgSign)
    }

    override fun queryCursorForDbLogin(pkg: String, pkgSign: String): Cursor {
        return mSecondaryTokenDataSource.queryCursorForDbLogin(pkg, pkgSign)
    }

    override fun insertAll(datas: MutableList<AccountInfo>) {
        mAccountDataSource.insertAll(datas)
    }

    /**
     * Returns a list of non-null elements. This satisfies the interface's
     * List<SecondaryTokenInfo?> because Kotlin's List is covariant.
     */
    override fun syncQueryAllSecondary(): List<SecondaryTokenInfo> {
        return mSecondaryTokenDataSource.syncQueryAll()
    }

    override fun deleteAllSecondary() {
        mSecondaryTokenDataSource.deleteAll()
    }

    override fun insertAllSecondary(list: MutableList<SecondaryTokenInfo>) {
        mSecondaryTokenDataSource.insertAll(list)
    }

    /**
     * The result joins account and secondary token data, yet it is read through the secondary
     * token source, not the account source.
     */
    override fun syncQueryInfoByPkg(pkg: String, pkgSign: String): AccountAndSecondaryToken? {
        return mSecondaryTokenDataSource.syncQueryInfoByPkg(pkg, pkgSign)
    }

    override fun queryInfoByPkg(pkg: String, pkgSign: String): LiveData<AccountAndSecondaryToken?> {
        return mSecondaryTokenDataSource.queryInfoByPkg(pkg, pkgSign)
    }

    /**
     * Token and ticket updates on the account row go to the account source. Secondary tokens are
     * updated through updateSecondary below.
     */
    override fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket) {
        mAccountDataSource.updatePrimaryTokenAndTicket(info)
    }

    /**
     * The spread operator forwards the received array as the data source's own vararg. An empty
     * call forwards zero rows.
     */
    override fun updateSecondary(vararg info: SecondaryTokenInfo) {
        mSecondaryTokenDataSource.update(*info)
    }
}
