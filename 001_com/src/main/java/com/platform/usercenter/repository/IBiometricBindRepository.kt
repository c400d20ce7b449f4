/*
 * Declares the biometric binding contract, which has two parts. The local part keeps records of
 * which account is bound to which biometric type; these are observed as LiveData and changed by
 * insert, update or delete calls. The server part checks, binds, unbinds, batch-queries status and
 * logs in by biometric, and each of these returns LiveData of Resource. Two top-level trace log
 * tag strings sit beside the interface.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind

interface IBiometricBindRepository {

    fun queryBiometricBind(ssoId: String, biometricType: String): LiveData<BindBiometric?>

    fun queryBiometricBindByType(biometricType: String): LiveData<List<BindBiometric>>

    fun queryAllBiometricBind(): LiveData<List<BindBiometric>>

    fun updateBindTime(ssoId: String)

    fun insertOrUpdateBiometricBind(bindBiometric: BindBiometric)

    fun deleteBiometricById(ssoId: String, biometricType: String)

    fun deleteAllBiometric()

    fun checkBindStatus(): LiveData<Resource<BiometricCheckBind.Response>>

    fun biometricBind(
        oldIdToken: String,
        biometricType: String,
        appKey: String
    ): LiveData<Resource<BiometricBind.Response>>

    fun biometricUnBind(): LiveData<Resource<BiometricUnBind.Response>>

    /**
     * Takes the account's current token set, ticket and business package details, plus an optional
     * report session, and yields the user's info.
     */
    fun biometricLogin(
        ssoid: String,
        oldIdToken: String,
        oldAccessToken: String,
        oldRefreshToken: String,
        appKey: String,
        envInfo: String,
        ticketNo: String,
        bizPkgName: String,
        bizVersion: String,
        biometricType: String,
        reportSessionContext: ReportSessionContext?
    ): LiveData<Resource<UserInfo>>

    /**
     * Takes both the types to ask about and the locally known bindings.
     */
    fun batchQueryBindStatus(
        biometricTypes: Array<String>,
        listBindBiometrics: List<BindBiometric>
    ): LiveData<Resource<BiometricBatchQueryBind.ResponseList>>
}

/**
 * This one is public, while TRACE_TAG below is internal to the module.
 */
val TRACE_LOG = "Account_login_RemoteBiometricBindDataSource"

internal val TRACE_TAG = "Account_login_BiometricBindRepository"
