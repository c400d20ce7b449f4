/*
 * Coordinates account backup, cleanup and restore across an ordered list of IDataSource
 * implementations. backUp and clean run on the disk IO executor and call every source in turn.
 * Each joins the per-source outcomes into one trace string, which is logged and uploaded through
 * AccountTrace. restore walks the same list inside a ComputableLiveData and stops at the first
 * source that yields TransformData, after filling a missing primary token from the account
 * manager. List order therefore sets restore priority.
 */
package com.platform.usercenter.account.storage.datahandle

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.platform.usercenter.common.lib.BaseApp
import com.platform.usercenter.account.base.StorageTechnologyTrace
import com.platform.usercenter.account.storage.db.UserCenterDataBase
import com.platform.usercenter.account.storage.repository.IStorageRepository
import com.platform.usercenter.api.IDiffProvider
import com.platform.usercenter.basic.core.mvvm.AppExecutors
import androidx.lifecycle.ComputableLiveData
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.support.accountmanager.AccountManagerHelper
import com.platform.usercenter.tools.log.UCLogUtil

/**
 * mIsDebug and the OTA backup path go to the two OTA sources; isOpen set to true stops restore
 * from reading the account manager token.
 */
class DataSourceDispatch internal constructor(
        private val mIsDebug: Boolean, private val mContext: Context = BaseApp.mContext,
        private val mExecutors: AppExecutors = AppExecutors.getInstance(), private val isOpen: Boolean = false) {

    init {
        // clear the backup and device id entries kept in the account's user data
        mExecutors.diskIO().execute {
            AccountManagerHelper.updateUserData(mContext, "ACCOUNT_KEY_BACKUP", null)
            AccountManagerHelper.updateUserData(mContext, "ACCOUNT_KEY_DEVICE_ID", null)
        }
    }

    private val mOtaBackPath: String = mContext.filesDir.absolutePath + "/tmpdb/"

    /**
     * Order matters only for restore, which returns data from the first source that has it; backUp
     * and clean call every entry in this order.
     */
    private val mDataSourceList  = ArrayList<IDataSource>().also {
        it.add(SQLiteToRoomDataSource(UserCenterDataBase.getDataBase(mContext)))
        it.add(OtaSqliteDataSource(mIsDebug, mOtaBackPath))
        it.add(OtaRoomDataSource(mIsDebug, mOtaBackPath))
        it.add(ExternalDataSourceWrapper())
        it.add(PrivateFileDataSourceWrapper())
        it.add(ContentProviderDataSource())
    }

    fun backUp(storage: IStorageRepository) {
        try {
            // When the diff provider reports the open SDK, no backup is made; if the lookup
            // throws, the exception is only logged and the backup goes ahead.
            val isOpenSdk = HtClient.get().componentService.getProvider(IDiffProvider::class.java).isOpenSdk()
            if (isOpenSdk) {
                return
            }
        } catch (e: Exception) {
            UCLogUtil.i(BACK_UP_TAG, "isOpenSdk exception")
        }
        mExecutors.diskIO().execute {
            UCLogUtil.i(BACK_UP_TAG, "DataSourceDispatch backUp start")
            val infoList = storage.syncQueryAll()
            // A null conversion skips every source, and the trace becomes a single failure
            // message.
            val tmpUser = Transforms.outEntity(infoList)
            val ret = if (tmpUser != null) {
                val jsonStr = Gson().toJson(tmpUser)
                val trace = StringBuilder()
                // Every source gets the same JSON even after an earlier one fails; a run yields
                // e.g. A(backup success:msgA)->B(backup fail:msgB)->, keeping the trailing arrow.
                mDataSourceList.forEach { dataSource ->
                    val sourceName = dataSource.name()
                    val result = dataSource.backUp(jsonStr)
                    if (result.result) {
                        trace.append("$sourceName($BACK_UP_SUCCESS${result.msg})")
                    } else {
                        trace.append("$sourceName($BACK_UP_FAIL${result.msg})")
                    }
                    trace.append("->")
                }
                trace.toString()
            } else {
                "backUp fail, trans data fail"
            }
            UCLogUtil.i(BACK_UP_TAG, ret)
            AccountTrace.upload(StorageTechnologyTrace.backUp(ret, BACK_UP_TAG))
        }
    }


    fun clean() {
        mExecutors.diskIO().execute {
            UCLogUtil.i(CLEAN_TAG, "DataSourceDispatch clean start")
            val trace = StringBuilder()
            mDataSourceList.forEach { dataSource ->
                val sourceName = dataSource.name()
                val result = dataSource.clean()
                // Only a string exactly equal to CLEAN_SUCCESS counts; anything else, such as
                // DO_NOT_CLEAN, is recorded after the CLEAN_FAIL prefix.
                if (CLEAN_SUCCESS == result) {
                    trace.append(sourceName + "(" + result + ")")
                } else {
                    trace.append("$sourceName($CLEAN_FAIL $result)")
                }
                trace.append("->")
            }
            val ret = trace.toString()
            UCLogUtil.i(CLEAN_TAG, ret)
            AccountTrace.upload(StorageTechnologyTrace.clean(ret, CLEAN_TAG))
        }
    }

    /**
     * Re-read on every access; a non-null token also triggers updateAccount with all-null
     * arguments before it is returned.
     */
    private val primaryToken: String?
        get() {
            var primaryToken = AccountManagerHelper.syncQueryAuthToken(mContext)
            if (primaryToken != null){
                AccountManagerHelper.updateAccount(mContext, null, null, null, null)
            }else{
                primaryToken = null
            }
            return primaryToken
        }

    private fun  fromAmPrimaryToken(result : RestoreResult, primaryToken : String?) : RestoreResult{
        val transformData = result.transformData
        transformData?.let {
            // Logs true or false, or null when there is no token, so the token value itself stays
            // out of the log.
            UCLogUtil.i(RESTORE_TAG, "primaryToken is ${primaryToken?.let { it.length > 0 }}")
            primaryToken?.let { pt ->
                transformData.accountInfoList.forEach { account->
                    if(TextUtils.isEmpty(account.primaryToken) && pt.isNotEmpty()) {
                        account.primaryToken = pt
                    }
                }
            }
        }
        // The same result object comes back with its accounts changed in place; a null
        // transformData passes through untouched.
        return result
    }

    fun restore(dataMigratedType: String): LiveData<TransformData?> {
        val dataLiveData = object : ComputableLiveData<TransformData>() {
            override fun compute(): TransformData? {
                UCLogUtil.i(RESTORE_TAG, "$dataMigratedType, DataSourceDispatch restore start")
                val trace = StringBuilder()
                // Read once per compute, before any source is tried, so the account manager is
                // queried even when nothing is restored.
                val primaryToken = if(!isOpen) { primaryToken } else null
                for (dataSource in mDataSourceList) {
                    val sourceName = dataSource.name()
                    val result = fromAmPrimaryToken(dataSource.restore(), primaryToken)
                    val transformData = result.transformData
                    // The first non-null transformData ends the search; this path only logs the
                    // trace and uploads nothing.
                    if (transformData != null) {
                        trace.append("$sourceName($RESTORE_SUCCESS${result.result})")
                        UCLogUtil.i(RESTORE_TAG, trace.toString())
                        return transformData
                    } else {
                        trace.append("$sourceName($RESTORE_FAIL${result.result})")
                        trace.append("->")
                    }
                }
                val ret = trace.toString()
                UCLogUtil.i(RESTORE_TAG, "$dataMigratedType, $ret")
                AccountTrace.upload(StorageTechnologyTrace.restore("$dataMigratedType, $ret", RESTORE_TAG))
                // Reached only when every source failed: observers receive null, and the full
                // failure trace has already been uploaded.
                return null
            }
        }
        return dataLiveData.liveData
    }

}
