/*
 * Mediates between callers and the secondary-token DAO, encrypting SecondaryTokenInfo rows in
 * place through RoomAlgorithm before writes and decrypting them after object reads. Writes called
 * on the main thread are posted to the disk executor; otherwise they run on the caller's thread.
 * Each per-package lookup first checks whether the package is a system app and, if so, matches by
 * package name alone, otherwise by package name and signature.
 */
package com.platform.usercenter.account.storage.datasource

import android.database.Cursor
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao
import com.platform.usercenter.account.storage.datahandle.algorithm.RoomAlgorithm
import com.platform.usercenter.account.storage.table.AccountAndSecondaryToken
import com.platform.usercenter.account.storage.table.SecondaryTokenInfo
import com.platform.usercenter.account.util.LiveDataUtil
import com.platform.usercenter.account.util.Util
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.ApkInfoHelper
import com.platform.usercenter.tools.log.UCLogUtil

class LocalSecondaryTokenDataSource(private val executor: AppExecutors, private val dao: SecondaryTokenDao) {

    fun deleteAll(){
        if(Util.isOnMainThread()) {
            executor.diskIO().execute {
                 dao.deleteAll()
            }
        }else{
            dao.deleteAll()
        }
    }

    /**
     * Encrypts the caller's objects in place, so their fields hold the stored form afterwards. Any
     * exception from encryption or the transaction is logged and reported through AccountTrace,
     * never thrown to the caller.
     */
    fun insertAll(list: List<SecondaryTokenInfo>){
        if (Util.isOnMainThread()) {
            executor.diskIO().execute {
                try {
                    list.forEach {
                        RoomAlgorithm.transEncryptSecondaryData(it)
                    }
                    dao.insertAndDeleteInTransaction(list)
                } catch (e: Exception) {
                    UCLogUtil.e("LocalSecondaryTokenDataSource", e.message)
                    AccountTrace.upload(
                            StorageTechnologyTrace.sqlException(
                                    e.message ?: "sql exception",
                                    "LocalSecondaryTokenDataSource.insertAll"))
                }
            }
        } else {
            try {
                list.forEach {
                    RoomAlgorithm.transEncryptSecondaryData(it)
                }
                dao.insertAndDeleteInTransaction(list)
            } catch (e: Exception) {
                UCLogUtil.e("LocalSecondaryTokenDataSource", e.message)
                AccountTrace.upload(
                        StorageTechnologyTrace.sqlException(
                                e.message ?: "sql exception",
                                "LocalSecondaryTokenDataSource.insertAll"))
            }
        }
    }


    /**
     * Unlike insertAll there is no catch here, so a failure surfaces on the disk executor or on
     * the calling thread.
     */
    fun update(vararg info: SecondaryTokenInfo){
        if(Util.isOnMainThread()) {
            executor.diskIO().execute {
                info.forEach {
                    RoomAlgorithm.transEncryptSecondaryData(it)
                }
                dao.update(*info)
            }
        }else{
            info.forEach {
                RoomAlgorithm.transEncryptSecondaryData(it)
            }
            dao.update(*info)
        }
    }

    /**
     * The DAO source is picked once, when this is called; the mapper then decrypts both the
     * account and secondary-token parts on the disk executor, and a null row stays null.
     */
    fun queryInfoByPkg(pkg: String, pkgSign: String): LiveData<AccountAndSecondaryToken?> {
        return LiveDataUtil.mapAsync(
            executor.diskIO(),
            if (ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
                dao.queryInfoByPkg(pkg)
            } else {
                dao.queryInfoByPkg(pkg, pkgSign)
            },
        ) {
            it?.apply {
               RoomAlgorithm.transDecryptData(accountInfo)
               RoomAlgorithm.transDecryptSecondaryData(secondaryTokenInfo)
            }
        }
    }

    /**
     * Returns the DAO cursor as stored, without the RoomAlgorithm decryption the object queries
     * apply.
     */
    fun queryCursorByPkg(pkg: String, pkgSign: String): Cursor {
        return if (ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
            dao.queryCursorByPkg(pkg)
        } else {
            dao.queryCursorByPkg(pkg, pkgSign)
        }
    }

    /**
     * Same system-app branching as queryCursorByPkg, over the DAO's database-login query.
     */
    fun queryCursorForDbLogin(pkg: String, pkgSign: String): Cursor {
        return if (ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
            dao.queryCursorForDbLogin(pkg)
        } else {
            dao.queryCursorForDbLogin(pkg, pkgSign)
        }
    }

    /**
     * Decrypts every element in place and returns the same list the DAO produced.
     */
    fun syncQueryAll(): List<SecondaryTokenInfo> {
        return dao.syncQueryAll().apply {
            forEach {
                RoomAlgorithm.transDecryptSecondaryData(it)
            }
        }
    }

    @WorkerThread
    fun syncQueryInfoByPkg(pkg: String, pkgSign: String): AccountAndSecondaryToken?{
        val info =  if(ApkInfoHelper.isSystemApp(BaseApp.mContext, pkg)) {
            dao.syncQueryInfoByPkg(pkg)
        }else{
            dao.syncQueryInfoByPkg(pkg, pkgSign)
        }
       // Decryption mutates the returned row; a missing row yields null.
       return info?.apply {
            RoomAlgorithm.transDecryptData(accountInfo)
             RoomAlgorithm.transDecryptSecondaryData(secondaryTokenInfo)
        }
    }
}
