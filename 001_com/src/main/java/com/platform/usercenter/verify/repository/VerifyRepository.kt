/*
 * Fetches verification data from the remote data source and attaches the account access token as a
 * secondary token. Each public method builds a BaseNetworkBound around a BaseProtocolTokenHandle.
 * The handle gets the token LiveData from the account provider. Its createCall then either passes
 * the request to RemoteVerifyDataSource or, when the token is null, builds a local error response
 * instead. The account provider is looked up once when the repository is constructed, and both
 * methods share it.
 */
package com.platform.usercenter.verify.repository

import androidx.lifecycle.LiveData

import com.platform.usercenter.account.di.Remote
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolTokenHandle
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.provider.ComponentException
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.verify.data.NameVerifyInfoBean
import com.platform.usercenter.verify.data.PreVerifyBean
import com.platform.usercenter.verify.repository.remote.RemoteVerifyDataSource

class VerifyRepository(@Remote private var mRemote: RemoteVerifyDataSource) : IVerifyRepository {


    /**
     * Set only in init. If the lookup throws ComponentException it stays unset, and reading it in
     * getSecondaryToken then throws UninitializedPropertyAccessException.
     */
    private lateinit var provider: IAccountProvider

    init {
        // A lookup failure is logged rather than rethrown, so constructing the repository does not
        // fail because of it.
        try {
            provider = HtClient.get().componentService.getProvider(IAccountProvider::class.java)
        } catch (e: ComponentException) {
            UCLogUtil.e(TAG, e)
        }
    }

    override fun preVerify(
        scope: String,
        state: String,
        thirdRealNameType: String
    ): LiveData<Resource<PreVerifyBean.PreVerifyResponse>> {
        return BaseNetworkBound<PreVerifyBean.PreVerifyResponse, PreVerifyBean.PreVerifyResponse>(object : BaseProtocolTokenHandle<PreVerifyBean.PreVerifyResponse>() {
            override fun getSecondaryToken(): LiveData<String> {
                return provider.accessToken
            }

            // A null token sends no network request. The returned LiveData posts error 30003040
            // each time it becomes active, that is, whenever its active observer count rises from
            // zero.
            override fun createCall(secondToken: String?): LiveData<CoreResponse<PreVerifyBean.PreVerifyResponse>> {
                return if (secondToken == null) {
                    object : LiveData<CoreResponse<PreVerifyBean.PreVerifyResponse>>() {
                        override fun onActive() {
                            postValue(
                                CoreResponse.error(
                                    30003040,
                                    "secondaryToken is null"
                                )
                            )
                        }
                    }
                } else {
                    // With a token present, the remote LiveData is returned as is, with no extra
                    // mapping here.
                    mRemote.preVerify(secondToken, scope, state, thirdRealNameType)
                }
            }
        }).asLiveData()
    }

    override fun nameVerifyInfo(
        authCode: String,
        thirdRealNameType: String
    ): LiveData<Resource<NameVerifyInfoBean.VerifyNameStatusResponse>> {
        // Follows the same token-then-call flow as preVerify. The auth code and real-name type go
        // to the remote lookup together with the token.
        return BaseNetworkBound<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusResponse>(object : BaseProtocolTokenHandle<NameVerifyInfoBean.VerifyNameStatusResponse>() {
            override fun getSecondaryToken(): LiveData<String> {
                return provider.accessToken
            }

            override fun createCall(secondToken: String?): LiveData<CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse>> {
                return if (secondToken == null) {
                    object : LiveData<CoreResponse<NameVerifyInfoBean.VerifyNameStatusResponse>>() {
                        override fun onActive() {
                            postValue(
                                CoreResponse.error(
                                    30003040,
                                    "secondaryToken is null"
                                )
                            )
                        }
                    }
                } else {
                    mRemote.nameVerifyInfo(secondToken, authCode, thirdRealNameType)
                }
            }
        }).asLiveData()
    }

    companion object {
        const val TAG = "VerifyRepository"
    }
}
