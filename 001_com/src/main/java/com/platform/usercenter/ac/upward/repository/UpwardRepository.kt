/*
 * Implements each repository call by wrapping a remote data source request in a BaseNetworkBound,
 * whose anonymous handler says how to issue the call, and returns the bound's LiveData. The two
 * login calls stamp the user name on the returned UserInfo and hand it, serialized to JSON, to the
 * account provider to store. The operator query copies the requested imsis onto its result data.
 * The other two calls only issue the request.
 */
package com.platform.usercenter.ac.upward.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.upward.di.scope.UpwardScope
import com.platform.usercenter.ac.upward.repository.remote.RemoteUpwardDataSource
import com.platform.usercenter.account.util.JsonUtils
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.OneKeyCheckMobileBean
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean
import javax.inject.Inject

/**
 * Scoped to the upward component, so one instance, with its data source and account provider, is
 * shared by everything that component injects.
 */
@UpwardScope
class UpwardRepository @Inject constructor(
    private val mRemote: RemoteUpwardDataSource,
    private val mProvider: IAccountProvider
) : IUpwardRepository {

    override fun halfOneKeyLogin(
        userName: String, processToken: String, ticketNo: String, captchaCode: String, envInfo: String
    ): LiveData<Resource<UserInfo>> {
        // The handler's overrides are callbacks for BaseNetworkBound, and asLiveData exposes the
        // bound's result to the caller.
        return BaseNetworkBound<UserInfo, UserInfo>(object : BaseProtocolNoTokenHandle<UserInfo>() {

            override fun createCall(): LiveData<CoreResponse<UserInfo>> {
                // userName is not sent; only the four remaining arguments go to the remote source.
                return mRemote.halfOneKeyLogin(processToken, ticketNo, captchaCode, envInfo)
            }

            // The user name is set before serializing, so the JSON handed to the provider includes
            // it.
            override fun saveCallResult(item: UserInfo) {
                item.loginUsername = userName
                val localResponse = JsonUtils.toJson(item)
                // Persistence goes through the account provider from the component service, not
                // through this repository.
                mProvider.syncSaveLoginInfo(localResponse)
            }

            // Returns true so the result is saved; calls without this override keep the base
            // handler's default.
            override fun shouldSaveResult(): Boolean {
                return true
            }
        }).asLiveData()
    }

    override fun oneKeyQueryOperatorInfo(
        imsis: String,
        countryCode: String,
        business: String,
        opType: String
    ): LiveData<Resource<OnkeyQueryOperatorInfoBean.Result>> {
        return BaseNetworkBound<OnkeyQueryOperatorInfoBean.Result, OnkeyQueryOperatorInfoBean.Result>(object :
                BaseProtocolNoTokenHandle<OnkeyQueryOperatorInfoBean.Result>() {

            override fun createCall(): LiveData<CoreResponse<OnkeyQueryOperatorInfoBean.Result>> {
                return mRemote.oneKeyQueryOperatorInfo(imsis, countryCode, business, opType)
            }

            // The request's imsis are written into the response data so observers get them back
            // with the operator info.
            override fun parseResponse(response: CoreResponse<OnkeyQueryOperatorInfoBean.Result>): CoreResponse<OnkeyQueryOperatorInfoBean.Result> {
                response.data.setImsis(imsis)
                return response
            }
        }).asLiveData()
    }

    override fun oneKeyCheckRandCode(
        randCode: String,
        countryCallingCode: String,
        business: String
    ): LiveData<Resource<OneKeyCheckRandCodeBean.Result>> {
        // Only createCall is overridden; parsing and saving use the base handler's behaviour.
        return BaseNetworkBound<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.Result>(object :
                BaseProtocolNoTokenHandle<OneKeyCheckRandCodeBean.Result>() {

            override fun createCall(): LiveData<CoreResponse<OneKeyCheckRandCodeBean.Result>> {
                return mRemote.oneKeyCheckRandCode(randCode, countryCallingCode, business)
            }
        }).asLiveData()
    }

    override fun oneKeyCheckMobile(
        processToken: String, captchaCode: String?
    ): LiveData<Resource<OneKeyCheckMobileBean.Result>> {
        return BaseNetworkBound<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.Result>(object :
                BaseProtocolNoTokenHandle<OneKeyCheckMobileBean.Result>() {

            override fun createCall(): LiveData<CoreResponse<OneKeyCheckMobileBean.Result>> {
                // A null captchaCode is passed on to the remote call as is.
                return mRemote.oneKeyCheckMobile(processToken, captchaCode)
            }
        }).asLiveData()
    }

    override fun oneKeyRegisterAndLogin(
        userName: String, processToken: String, birthday: String, country: String, password: String
    ): LiveData<Resource<UserInfo>> {
        // Same handling as halfOneKeyLogin: the request omits userName, and the result is tagged
        // with it and saved through the account provider.
        return BaseNetworkBound<UserInfo, UserInfo>(object : BaseProtocolNoTokenHandle<UserInfo>() {

            override fun createCall(): LiveData<CoreResponse<UserInfo>> {
                return mRemote.oneKeyRegisterAndLogin(processToken, birthday, country, password)
            }

            override fun saveCallResult(item: UserInfo) {
                item.loginUsername = userName
                val localResponse = JsonUtils.toJson(item)
                mProvider.syncSaveLoginInfo(localResponse)
            }

            override fun shouldSaveResult(): Boolean {
                return true
            }
        }).asLiveData()
    }
}
