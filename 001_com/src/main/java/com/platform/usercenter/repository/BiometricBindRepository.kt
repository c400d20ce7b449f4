/*
 * Combines local storage of biometric bindings with the server calls for binding, unbinding,
 * status checks and biometric login. Local queries and writes go straight to the local data
 * source, and every server call is wrapped in BaseNetworkBound and exposed as LiveData of
 * Resource. Calls needing a token take it from the account provider's accessToken and pass it into
 * createCall. Login and batch query use the no-token handler instead. Only the login result is
 * saved locally, and the batch query rewrites the server's answer against the caller's local
 * binding list.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext
import com.platform.usercenter.account.base.CommonSessionLoginTrace
import com.platform.usercenter.account.di.Local
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.BindBiometric
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind
import com.platform.usercenter.provider.AccountTrace

/**
 * local holds binding rows, remote makes the server calls, provider supplies the token, and
 * localUserDataSource receives the logged-in user.
 */
class BiometricBindRepository(
    private val local: LocalBiometricBindDataSource,
    private val remote: RemoteBiometricBindDataSource,
    private val provider: IAccountProvider,
    @Local private val localUserDataSource: IUserDataSource
) : IBiometricBindRepository {

    override fun queryAllBiometricBind(): LiveData<List<BindBiometric>> {
        return local.queryAllBiometricBind()
    }

    override fun queryBiometricBind(ssoid: String, bindType: String): LiveData<BindBiometric?> {
        return local.queryBiometricBind(ssoid, bindType)
    }

    override fun queryBiometricBindByType(bindType: String): LiveData<List<BindBiometric>> {
        return local.queryBiometricBindByType(bindType)
    }

    override fun insertOrUpdateBiometricBind(bean: BindBiometric) {
        local.insertOrUpdateBiometricBind(bean)
    }

    override fun deleteBiometricById(ssoid: String, bindType: String) {
        local.deleteBiometricById(ssoid, bindType)
    }

    override fun deleteAllBiometric() {
        local.deleteAllBiometric()
    }

    override fun updateBindTime(userId: String) {
        local.updateBindTime(userId)
    }

    override fun biometricBind(
        encryptLicense: String,
        encryptKey: String,
        iv: String
    ): LiveData<Resource<BiometricBind.Response>> {
        // The token handler gets accessToken from the provider and passes it to createCall as the
        // secondary token; biometricUnBind and checkBindStatus repeat this pattern.
        return BaseNetworkBound<BiometricBind.Response, BiometricBind.Response>(object : BaseProtocolTokenHandle<BiometricBind.Response>() {

            override fun createCall(secondaryToken: String): LiveData<CoreResponse<BiometricBind.Response>> {
                return remote.biometricBind(
                    encryptLicense, encryptKey, iv, secondaryToken
                )
            }

            override fun getSecondaryToken(): LiveData<String> {
                return provider.accessToken
            }
        }).asLiveData()
    }

    override fun biometricLogin(
        userName: String,
        countryCode: String,
        processToken: String,
        ticketNo: String,
        captchaCode: String,
        iv: String,
        encryptLicense: String,
        encryptKey: String,
        userId: String,
        envInfo: String,
        context: ReportSessionContext?
    ): LiveData<Resource<UserInfo>> {
        return BaseNetworkBound<UserInfo, UserInfo>(
            object : BaseProtocolNoTokenHandle<UserInfo>() {

                override fun createCall(): LiveData<CoreResponse<UserInfo>> {
                    return remote.biometricLogin(
                        processToken, ticketNo, captchaCode,
                        iv, encryptLicense, encryptKey, userId, envInfo, context
                    )
                }

                // The server result is given the user name and country code the caller passed in.
                // A trace of the database insert is uploaded with the session context, and then
                // the user is saved. shouldSaveResult returns true below so the result is marked
                // for saving.
                override fun saveCallResult(item: UserInfo) {
                    item.loginUsername = userName
                    item.countryCode = countryCode
                    AccountTrace.uploadSession(CommonSessionLoginTrace.insertUserDb(TRACE_TAG, "UserInfo"), context)
                    localUserDataSource.insertOrUpdate(item)
                }

                override fun shouldSaveResult(): Boolean {
                    return true
                }
            }
        ).asLiveData()
    }

    override fun biometricUnBind(): LiveData<Resource<BiometricUnBind.Response>> {

        return BaseNetworkBound<BiometricUnBind.Response, BiometricUnBind.Response>(object : BaseProtocolTokenHandle<BiometricUnBind.Response>() {

            override fun createCall(secondaryToken: String): LiveData<CoreResponse<BiometricUnBind.Response>> {
                return remote.biometricUnBind(secondaryToken)
            }

            override fun getSecondaryToken(): LiveData<String> {
                return provider.accessToken
            }
        }).asLiveData()
    }

    override fun checkBindStatus(): LiveData<Resource<BiometricCheckBind.Response>> {
        return BaseNetworkBound<BiometricCheckBind.Response, BiometricCheckBind.Response>(object : BaseProtocolTokenHandle<BiometricCheckBind.Response>() {

            override fun createCall(secondaryToken: String): LiveData<CoreResponse<BiometricCheckBind.Response>> {
                return remote.checkBindStatus(secondaryToken)
            }

            override fun getSecondaryToken(): LiveData<String> {
                return provider.accessToken
            }
        }).asLiveData()
    }

    /**
     * bindBiometricList is the caller's locally known set. It is used only to filter the server's
     * bound flags and is not sent to the server.
     */
    override fun batchQueryBindStatus(
        content: Array<String>,
        bindBiometricList: List<BindBiometric>
    ): LiveData<Resource<BiometricBatchQueryBind.ResponseList>> {
        return BaseNetworkBound<BiometricBatchQueryBind.ResponseList, BiometricBatchQueryBind.ResponseList>(object : BaseProtocolNoTokenHandle<BiometricBatchQueryBind.ResponseList>() {

            override fun createCall(): LiveData<CoreResponse<BiometricBatchQueryBind.ResponseList>> {
                return remote.batchQueryBindStatus(content)
            }

            override fun parseResponse(
                response: CoreResponse<BiometricBatchQueryBind.ResponseList>
            ): CoreResponse<BiometricBatchQueryBind.ResponseList> {
                // Hide account details and keep the bound state only for accounts known locally
                response.data?.bindInfo?.forEach {
                    it.account = ""
                    it.countryCode = ""
                    // A true from the server stays true only if some local row has an ssoid equal
                    // to the entry's userId. For example, entries for userIds A and B with a local
                    // list holding only A end as A true and B false. A false from the server is
                    // never turned into true.
                    if (it.bindStatus) {
                        it.bindStatus = bindBiometricList.any { bind ->
                            bind.ssoid == it.userId
                        }
                    }
                }
                return response
            }
        }).asLiveData()
    }


}
