/*
 * Implements the repository by passing each call to a lazily created RemoteDataSource. It wraps
 * the returned LiveData of CoreResponse in BaseNetworkBound, which is observed as LiveData of
 * Resource. Both methods follow the same pattern with a different request.
 */
package com.platform.usercenter.sdk.teenage.auth.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.sdk.teenage.auth.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.teenage.auth.repository.remote.RemoteDataSource

/**
 * 软件仓库
 */
class TeenageAuthRepository : ITeenageAuthRepository {

    /**
     * Created on the first repository call, so the remote API is not built until a request is
     * actually made.
     */
    private val mRemote by lazy { RemoteDataSource() }

    override
    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>> {
        // createCall runs the remote request. The result type fills both type parameters of
        // BaseNetworkBound.
        return BaseNetworkBound<GetCaptchaHtml.Result, GetCaptchaHtml.Result>(object : BaseProtocolNoTokenHandle<GetCaptchaHtml.Result>() {
            override fun createCall(): LiveData<CoreResponse<GetCaptchaHtml.Result>> {
                return mRemote.getCaptchaHtml(processToken)
            }
        }).asLiveData()
    }

    override
    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>> {
        return BaseNetworkBound<GetBusinessUrlProtocol.GetUrlResult, GetBusinessUrlProtocol.GetUrlResult>(object : BaseProtocolNoTokenHandle<GetBusinessUrlProtocol.GetUrlResult>() {
            override fun createCall(): LiveData<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> {
                return mRemote.queryChildAccountUrl(userToken, type)
            }
        }).asLiveData()
    }
}
