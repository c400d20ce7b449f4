/*
 * Builds the verification network requests as LiveData streams. Each method wraps one call on the
 * remote data source in a BaseProtocolNoTokenHandle inside a BaseNetworkBound and returns its
 * asLiveData result. The remote source is either the one passed to the secondary constructor or
 * one made on first use, and all four requests share it. The remote call itself sits inside
 * createCall, so when it runs is decided by BaseNetworkBound, not by the method call.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.data.request.VerifySDKBean
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource

class VerifySysBasicRepository() : IVerifySysBasicRepository {
    /**
     * Null when the no-argument constructor is used, which makes mRemote build its own source.
     */
    private var injectedRemote: RemoteVerifySysBasicDataSource? = null

    /** The dependency-injected component hands in its data source. */
    constructor(remote: RemoteVerifySysBasicDataSource) : this() {
        injectedRemote = remote
    }

    /**
     * Created on first use (unless injected) and shared by every request made through this instance.
     */
    private val mRemote by lazy {
        // The secondary constructor assigns injectedRemote only after the primary constructor has
        // finished. This works only because mRemote is lazy, so the injected value is already set
        // by the time the first request reads it.
        injectedRemote ?: RemoteVerifySysBasicDataSource()
    }

    override fun getVerifyInfo(): LiveData<Resource<VerifySDKBean.Response>> {

        return BaseNetworkBound<VerifySDKBean.Response, VerifySDKBean.Response>(object : BaseProtocolNoTokenHandle<VerifySDKBean.Response>() {
            // Each invocation asks the shared remote source for a new LiveData, and the request
            // carries no parameters.
            override fun createCall(): LiveData<CoreResponse<VerifySDKBean.Response>> {
                return mRemote.getVerifyInfo()
            }
        }).asLiveData()
    }

    override fun completeVerifyInfo(
        mk: String?,
        ms: String?,
        appId: String?,
        businessId: String?,
        deviceId: String?,
        userToken: String?,
        processToken: String?,
        captchaCode: String?,
        checkEnvStr: String?
    ): LiveData<Resource<VerifyCompleteBean.Result>> {

        return BaseNetworkBound<VerifyCompleteBean.Result, VerifyCompleteBean.Result>(object : BaseProtocolNoTokenHandle<VerifyCompleteBean.Result>() {
            override fun createCall(): LiveData<CoreResponse<VerifyCompleteBean.Result>> {
                // The captured arguments are forwarded unchanged, nulls included, in this exact
                // order. A change to the order in the data-source signature must be mirrored here.
                return mRemote.completeVerifyInfo(
                    mk, ms, appId, businessId,
                    deviceId, userToken, processToken, captchaCode, checkEnvStr
                )
            }
        }).asLiveData()
    }

    /**
     * Only the process token is sent, and unlike the other requests' parameters it is non-null.
     */
    override fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>> {
        return BaseNetworkBound<GetCaptchaHtml.Result, GetCaptchaHtml.Result>(object : BaseProtocolNoTokenHandle<GetCaptchaHtml.Result>() {
            override fun createCall(): LiveData<CoreResponse<GetCaptchaHtml.Result>> {
                return mRemote.getCaptchaHtml(
                    processToken
                )
            }
        }).asLiveData()
    }

    override fun queryVerifyClientConfig(
        mk: String?,
        ms: String?,
        appId: String?,
        businessId: String?,
        deviceId: String?,
        ssoId: String?,
        userToken: String?,
        processToken: String?,
        captchaCode: String?,
        checkEnvStr: String?
    ): LiveData<Resource<VerifyConfigBean.Result>> {
        return BaseNetworkBound<VerifyConfigBean.Result, VerifyConfigBean.Result>(object : BaseProtocolNoTokenHandle<VerifyConfigBean.Result>() {
            override fun createCall(): LiveData<CoreResponse<VerifyConfigBean.Result>> {
                // Same order as completeVerifyInfo, with ssoId inserted after deviceId. Every
                // argument is nullable and forwarded as given.
                return mRemote.queryVerifyClientConfig(
                    mk,  ms,  appId,  businessId,
                    deviceId,  ssoId,  userToken,  processToken,  captchaCode, checkEnvStr)
            }

        }).asLiveData()
    }

}
