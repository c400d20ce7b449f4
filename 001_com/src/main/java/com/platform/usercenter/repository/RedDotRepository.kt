/*
 * Fetches the red-dot tree from the remote data source using a token. BaseNetworkBound takes a
 * BaseProtocolTokenHandle and exposes the result as LiveData of Resource. The handler builds the
 * request with createCall from a token, and getSecondaryToken supplies the account provider's
 * access token.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.di.Remote
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.RedDotTreeBean
import com.platform.usercenter.repository.remote.RemoteRedDotDataSource

/**
 * @Description:  红点仓库
 */
class RedDotRepository(
    private val provider: IAccountProvider,
    @Remote private val remote: RemoteRedDotDataSource
) : IRedDotRepository{
    override fun getRedDotTree(): LiveData<Resource<RedDotTreeBean.Response>> {
        return BaseNetworkBound<RedDotTreeBean.Response, RedDotTreeBean.Response>(
            object :
                BaseProtocolTokenHandle<RedDotTreeBean.Response>() {
                // Receives the token that the handler passes in and forwards it to the remote
                // red-dot call.
                override fun createCall(token: String?): LiveData<CoreResponse<RedDotTreeBean.Response>> {
                    return remote.getRedDotTree(token)
                }

                override fun getSecondaryToken(): LiveData<String?> {
                    // Supplies the access token from IAccountProvider as LiveData for the token
                    // handler to use.
                    return provider.getAccessToken()
                }
            }).asLiveData()
    }

}
