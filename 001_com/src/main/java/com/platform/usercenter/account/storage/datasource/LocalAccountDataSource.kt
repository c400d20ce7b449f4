/*
 * Sits between callers and AccountDao: writes encrypt the name fields before they reach the DAO,
 * and reads decrypt them on the way out. Writes that also touch the device id or SSOID keep the
 * server device id store and the core provider's cached SSOID in line. Every write method checks
 * the calling thread: on the main thread the work is queued on the disk executor and the call
 * returns before the write happens, while elsewhere it runs synchronously on the caller's thread.
 * Query methods return LiveData mapped with the disk executor, while the sync methods block and
 * belong off the main thread.
 */
package com.platform.usercenter.account.storage.datasource

import android.content.Context
import android.database.Cursor
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.alibaba.android.arouter.launcher.ARouter
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.storage.dao.AccountDao
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm.transDecryptData
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm.transEncryptData
import com.platform.usercenter.account.storage.table.AccountInfo
import com.platform.usercenter.account.storage.table.UpdateAccountInfo
import com.platform.usercenter.account.storage.table.UpdateAccountName
import com.platform.usercenter.account.storage.table.UpdateAvatar
import com.platform.usercenter.account.storage.table.UpdateDeviceId
import com.platform.usercenter.account.storage.table.UpdateJson
import com.platform.usercenter.account.storage.table.UpdateLoginStatus
import com.platform.usercenter.account.storage.table.UpdatePrimaryTokenAndTicket
import com.platform.usercenter.account.storage.table.UpdateTokenTime
import com.platform.usercenter.account.storage.table.UpdateUserName
import com.platform.usercenter.account.storage.utils.ServerDeviceIdUtil
import com.platform.usercenter.account.util.LiveDataUtil
import com.platform.usercenter.account.util.Util.isOnMainThread
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.ARouterProviderInjector

private const val TAG = "LocalAccountDataSource"

@IgnoreTrace
class LocalAccountDataSource constructor(
    private val context: Context,
    private val executor: AppExecutors,
    private val dao: AccountDao
) {

    /**
     * A null device id is ignored, so the stored server device id is never cleared from here.
     */
    private fun updateServerDeviceId(deviceId: String?) {
        if (deviceId != null) {
            ServerDeviceIdUtil.saveDeviceId(context, deviceId)
        }
    }

    /**
     * Compares the SSOID held by the core provider with the incoming one. Only if they differ does
     * it log, trace and rewrite the DAO's SSOID together with its hash string; equal values cause
     * no write.
     */
    private fun updateSsoid(ssoid: String) {
        val cacheSsoid = ARouter.getInstance().navigation(IAccountCoreProvider::class.java).getSSOID()
        ARouterProviderInjector.injectApiInvoke(cacheSsoid, "Account", "Common", "LocalAccountDataSource",
            "IAccountCoreProvider", "getSSOID", false)
        if (cacheSsoid != ssoid) {
            UCLogUtil.i(TAG, "ssoid not equals")
            StorageTechnologyTrace.before420("cacheSsoid $cacheSsoid, ssoid $ssoid", TAG)
            //缓存内容更新错误
            dao.updateSsoid(ssoid, ssoid.hashCode().toString())
        }
    }

    /**
     * The data object is encrypted in place, so after the write the caller's AccountInfo holds
     * ciphertext in userName and accountName. On the main thread this happens later, on the
     * executor.
     */
    fun insert(data: AccountInfo) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                updateServerDeviceId(data.deviceId)
                dao.insertAccount(transEncryptData(data))
            }
        } else {
            updateServerDeviceId(data.deviceId)
            dao.insertAccount(transEncryptData(data))
        }
    }

    fun insertAll(datas: List<AccountInfo>) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                // onEach encrypts each element in place and passes on the same list, so the
                // caller's list is changed too.
                dao.insertAllAccount(datas.onEach {
                    transEncryptData(it)
                })
            }
        } else {
            dao.insertAllAccount(datas.onEach {
                transEncryptData(it)
            })
        }
    }

    fun queryAccountById(ssoid: String): LiveData<AccountInfo?> {
        val data = dao.queryAccountById(ssoid)
        // Decryption works on the emitted object itself; a null row from the DAO passes through as
        // null.
        return LiveDataUtil.mapAsync(executor.diskIO(), data) { info ->
            info?.let {
                transDecryptData(it)
            }
        }
    }

    fun queryInfoAliveId(alive: String): LiveData<AccountInfo?> {
        val data = dao.queryInfoAliveId(alive)
        return LiveDataUtil.mapAsync(executor.diskIO(), data) { info ->
            info?.let {
                transDecryptData(it)
            }
        }
    }

    fun queryAllAccount(): LiveData<List<AccountInfo>?> {
        val data = dao.queryAllAccount()
        return LiveDataUtil.mapAsync(executor.diskIO(), data) { infoList ->
            infoList.onEach {
                transDecryptData(it)
            }
        }
    }


    /**
     * Returns the DAO cursor as is, with no decryption, on the caller's thread; the caller owns
     * the cursor and must close it.
     */
    fun queryCursorForAccountStatus(alive: String): Cursor {
        return dao.queryCursorForAccountStatus(alive)
    }

    fun deleteAccountById(ssoid: String) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.deleteAccountById(ssoid)
            }
        } else {
            dao.deleteAccountById(ssoid)
        }
    }

    fun updateAccountInfo(info: UpdateAccountInfo) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateAccountInfo(info.apply {
                    // These updates key the cipher with the decimal string of ssoid.hashCode()
                    // rather than userTime. Reads through transDecryptData therefore recover the
                    // text only when the row's userTime holds that same string, for example
                    // userTime equal to "12345".hashCode().toString() for ssoid "12345".
                    accountName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), accountName)
                    userName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), userName)
                })
            }
        } else {
            dao.updateAccountInfo(info.apply {
                accountName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), accountName)
                userName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), userName)
            })
        }
    }

    fun updateAvatar(info: UpdateAvatar) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateAvatar(info)
            }
        } else {
            dao.updateAvatar(info)
        }
    }

    fun updateUserName(info: UpdateUserName) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateUserName(info.apply {
                    // Same key rule as updateAccountInfo: only userName is encrypted, with the
                    // SSOID hash string as key.
                    userName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), userName)
                })
            }
        } else {
            dao.updateUserName(info.apply {
                userName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), userName)
            })
        }
    }

    fun updateJson(info: UpdateJson) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateJson(info)
            }
        } else {
            dao.updateJson(info)
        }
    }

    fun updateAccountName(info: UpdateAccountName) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateAccountName(info.apply {
                    accountName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), accountName)
                })
            }
        } else {
            dao.updateAccountName(info.apply {
                accountName = RoomAlgorithm.encrypt(ssoid.hashCode().toString(), accountName)
            })
        }

    }

    fun updateLoginStatus(info: UpdateLoginStatus) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateLoginStatus(info)
            }
        } else {
            dao.updateLoginStatus(info)
        }

    }

    fun updatePrimaryTokenAndTicket(info: UpdatePrimaryTokenAndTicket) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                // The SSOID check runs first and on the same thread as the token write, so any
                // mismatched DAO SSOID is rewritten before the new token and ticket are stored.
                updateSsoid(info.ssoid)
                dao.updatePrimaryTokenAndTicket(info)
            }
        } else {
            updateSsoid(info.ssoid)
            dao.updatePrimaryTokenAndTicket(info)
        }
    }

    fun updateTokenTime(info: UpdateTokenTime) {
        if (isOnMainThread()) {
            executor.diskIO().execute {
                dao.updateTokenTime(info)
            }
        } else {
            dao.updateTokenTime(info)
        }
    }

    fun updateDeviceId(info: UpdateDeviceId) {
        // Nothing happens for a null device id; neither the server id store nor the row is
        // touched.
        if (info.deviceId != null) {
            if (isOnMainThread()) {
                // On the main thread the server device id is saved right away on that thread, and
                // only the DAO update is deferred, so the two can briefly disagree.
                updateServerDeviceId(info.deviceId)
                executor.diskIO().execute {
                    dao.updateDeviceId(info)
                }
            } else {
                updateServerDeviceId(info.deviceId)
                dao.updateDeviceId(info)
            }
        }
    }

    @WorkerThread
    fun syncDefaultQueryInfo(alive: String): AccountInfo? {
        val data = dao.syncDefaultQueryInfo(alive)
        return data?.let { transDecryptData(it) }
    }

    @WorkerThread
    fun syncQueryAll(): List<AccountInfo> {
        val list = dao.syncQueryAll()
        return list.onEach {
            transDecryptData(it)
        }
    }

}
