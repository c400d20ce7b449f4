/*
 * Exchanges an account's idToken for a business app's auth login through the remote data source
 * and stores any returned token set locally under the caller's ssoid. The async path hands a
 * protocol object of callbacks to BaseNetworkBound and returns its LiveData. The sync path calls
 * the data source directly on a worker thread and wraps the CoreResponse in a Resource itself.
 */
package com.platform.usercenter.repository

import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.di.Remote
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.usercenter.basic.core.mvvm.BaseNetworkBound
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.basic.core.mvvm.protocol.BaseProtocolNoTokenHandle
import com.platform.usercenter.data.BizAuthResponse
import com.platform.usercenter.repository.remote.AuthTokenDataSource
import com.platform.usercenter.tools.log.UCLogUtil
import com.platform.usercenter.utils.AcLogUtil

class BizAuthRepository constructor(
    @Remote val authDataSource: AuthTokenDataSource,
    @Local val accountTokenRepository: IAccountTokenRepository
) :
    IBizAuthRepository {
    companion object {
        private const val TAG = "BizAuthRepository"
    }

    override fun requestAuthLogin(
        accountToken: AccountToken,
        bizAppKey: String,
        envInfo: String,
        ticketNo: String?,
        bizPkgName: String,
        bizVersion: String
    ): LiveData<Resource<BizAuthResponse>> {
        UCLogUtil.i(TAG, "requestAuthLogin, has ticket? ${ticketNo != null}")
        // The full token object and ticket go only to AcLogUtil.s; the UCLogUtil line above
        // records just whether a ticket exists.
        AcLogUtil.s(
            TAG,
            "requestAuthLogin accountToken=$accountToken\nappkey=$bizAppKey\nticket=$ticketNo"
        )
        return BaseNetworkBound<BizAuthResponse, BizAuthResponse>(object :
            BaseProtocolNoTokenHandle<BizAuthResponse>() {
            // Ties saving to the ticket: this answers true only when ticketNo is non-null, so the
            // same request without a ticket answers false.
            override fun shouldSaveResult(): Boolean {
                return ticketNo != null
            }

            override fun saveCallResult(response: BizAuthResponse) {
                UCLogUtil.i(TAG, "requestAuthLogin saveCallResult, account is null? ${response.accountToken == null}")
                // A response without accountToken stores nothing; otherwise the new row takes
                // ssoid from the caller's token and the three token strings from the response.
                response.accountToken?.run {
                    val token = AccountToken(
                        ssoid = accountToken.ssoid,
                        idToken = idToken,
                        accessToken = accessToken,
                        refreshToken = refreshToken
                    )
                    AcLogUtil.s(TAG, "requestAuthLogin insertToken=$token")
                    accountTokenRepository.insertToken(token)
                }
            }

            override fun createCall(): LiveData<CoreResponse<BizAuthResponse>> {
                // Only the idToken of the passed token is sent, and a null ticketNo is forwarded
                // as is.
                return authDataSource.requestAuthLogin(
                    accountToken.idToken,
                    bizAppKey,
                    envInfo,
                    ticketNo,
                    bizPkgName,
                    bizVersion
                )
            }
        }).asLiveData()
    }

    @WorkerThread
    override fun requestAuthLoginSync(
        accountToken: AccountToken,
        bizAppKey: String,
        envInfo: String,
        ticketNo: String?,
        bizPkgName: String,
        bizVersion: String
    ): Resource<BizAuthResponse> {
        UCLogUtil.i(TAG, "requestAuthLogin, has ticket? ${ticketNo != null}")
        AcLogUtil.s(
            TAG,
            "requestAuthLogin accountToken=$accountToken\nappkey=$bizAppKey\nticket=$ticketNo"
        )
        val response = authDataSource.requestAuthLoginSync(
            accountToken.idToken,
            bizAppKey,
            envInfo,
            ticketNo,
            bizPkgName,
            bizVersion
        )
        UCLogUtil.i(TAG, "requestAuthLogin response code: ${response.code}, data is null? ${response.data == null}")
        // Unlike the async path, storing here does not depend on ticketNo or on success: any
        // response whose data holds an accountToken is written before the success check below.
        response.data?.accountToken?.run {
            val token = AccountToken(
                ssoid = accountToken.ssoid,
                idToken = idToken,
                accessToken = accessToken,
                refreshToken = refreshToken
            )
            AcLogUtil.s(TAG, "requestAuthLogin insertToken=$token")
            accountTokenRepository.insertToken(token)
        }
        // A failure keeps the server code and message and still passes along any data the response
        // carried.
        return if (response.isSuccess) {
            Resource.success(response.data)
        } else {
            Resource.error(response.code, response.message, response.data)
        }
    }
}
