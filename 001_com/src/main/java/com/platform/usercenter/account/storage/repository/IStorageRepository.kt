/*
 * Declares the account storage contract for account rows and secondary token rows. Writes take
 * either whole AccountInfo objects or narrow Update* objects. Reads come in three forms. LiveData
 * queries suit observers. Sync queries return values directly, and those marked @WorkerThread are
 * meant to run off the main thread. Cursor queries serve callers that need raw rows keyed by a
 * package name and signature pair.
 */
package com.platform.usercenter.account.storage.repository

import android.database.Cursor
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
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

interface IStorageRepository {
    fun insert(data: AccountInfo)

    fun queryAllAccount(): LiveData<List<AccountInfo>?>

    @WorkerThread
    fun syncQueryAll(): List<AccountInfo>

    @WorkerThread
    fun syncDefaultQueryInfo(alive: String): AccountInfo?

    fun deleteAccountById(ssoid: String)

    fun queryInfoAliveId(alive: String): LiveData<AccountInfo?>

    fun updateUserName(info: UpdateUserName)

    fun updateAccountName(info: UpdateAccountName)

    fun updateJson(info: UpdateJson)

    fun updateAccountInfo(info: UpdateAccountInfo)

    fun updateTokenTime(info: UpdateTokenTime)

    fun updateAvatar(info: UpdateAvatar)

    fun updateDeviceId(info: UpdateDeviceId)

    fun updateLoginStatus(info: UpdateLoginStatus)

    /**
     * Returns Cursor? here, so an implementation may also return a non-null Cursor. By contrast,
     * queryCursorForDbLogin promises a non-null Cursor for the same pkg and pkgSign pair.
     */
    fun queryCursorByPkg(pkg: String, pkgSign: String): Cursor?

    fun queryCursorForDbLogin(pkg: String, pkgSign: String): Cursor

    fun insertAll(datas: MutableList<AccountInfo>)

    /**
     * Elements are declared nullable, so callers must check or filter each entry.
     */
    fun syncQueryAllSecondary(): List<SecondaryTokenInfo?>

    fun deleteAllSecondary()

    fun insertAllSecondary(list: MutableList<SecondaryTokenInfo>)

    @WorkerThread
    fun syncQueryInfoByPkg(pkg: String, pkgSign: String): AccountAndSecondaryToken?

    fun queryInfoByPkg(pkg: String, pkgSign: String): LiveData<AccountAndSecondaryToken?>

    fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket)

    /**
     * Takes any number of secondary token rows in one call, including none.
     */
    fun updateSecondary(vararg info: SecondaryTokenInfo)
}
