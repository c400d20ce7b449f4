/*
 * Connects the UI to account authorization: it reads the stored account token, forwards
 * business-app authorization requests to IBizAuthRepository, and runs a token-upgrade verification
 * through VerifySDKObserver. The success or failure callback of that verification is turned into a
 * Resource on a fresh LiveData.
 */
package com.platform.usercenter.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.platform.usercenter.account.di.Local
import com.platform.usercenter.account.provider.IAccountCoreProvider
import com.platform.usercenter.account.storage.repository.IAccountTokenRepository
import com.platform.usercenter.account.storage.table.AccountToken
import com.platform.account.support.eventbus.UserLoginVerityEvent
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.callback.Callback
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.components.provider.IAccountProvider
import com.platform.usercenter.data.BizAuthResponse
import com.platform.usercenter.repository.IBizAuthRepository
import com.platform.usercenter.sdk.verifysystembasic.observer.VerifySDKObserver
import com.platform.usercenter.tools.log.UCLogUtil

class AuthViewModel(val authRepository: IBizAuthRepository, @Local val accountTokenRepository: IAccountTokenRepository) : ViewModel() {

    /**
     * Resolved on first access from HtClient's component service, not at construction.
     */
    private val accountProvider: IAccountProvider by lazy {
        HtClient.get().componentService.getProvider(IAccountProvider::class.java)
    }
    private val storageProvider: IAccountCoreProvider by lazy {
        HtClient.get().componentService.getProvider(IAccountCoreProvider::class.java)
    }

    companion object {
        private const val TAG = "AuthViewModel"
        private const val VERIFY_KEY = "TOKEN-UPGRADE"
    }


    /**
     * This property has no backing field: each read calls queryAccountToken again and returns the
     * LiveData it produces.
     */
    val account: LiveData<AccountToken?>
        get() = accountTokenRepository.queryAccountToken()

    /**
     * 发起授权请求
     */
    fun requestAuth(account: AccountToken, bizAppKey: String, envInfo: String, extraInfo: String?, bizPkgName: String, bizVersion: String): LiveData<Resource<BizAuthResponse>> {
        // Passed straight to the repository without a ProtocolHelper.
        return authRepository.requestAuthLogin(account, bizAppKey, envInfo, extraInfo, bizPkgName, bizVersion)
    }

    fun upgradeVerify(activity: FragmentActivity, accessToken: String): LiveData<Resource<String>> {
        // A new LiveData is created for each call, and it stays empty until one of the observer's
        // callbacks posts to it.
        val resultLiveData = MutableLiveData<Resource<String>>()
        val verifyObserver = VerifySDKObserver(activity, object : Callback<UserLoginVerityEvent> {
            override fun callback(t: UserLoginVerityEvent?) {
                UCLogUtil.i(TAG, "verify success!")
                // postValue can be called from any thread; a null event yields a success Resource
                // with a null ticket.
                resultLiveData.postValue(Resource.success(t?.ticketNo))
            }

            override fun failedCallBack(result: UserLoginVerityEvent) {
                UCLogUtil.i(TAG, "verify failedCallBack code = ${result.code}, msg = ${result.msg}")
                // The message puts the code in brackets in front of the text, so code 401 with msg
                // "expired" becomes "[401]expired".
                resultLiveData.postValue(Resource.error(result.code, "[${result.code}]${result.msg}", null))
            }
        })
        // Launched only after the callback is attached, using the fixed TOKEN-UPGRADE key; the
        // LiveData is returned right away, before any result arrives.
        verifyObserver.launchLogged(accessToken, VERIFY_KEY)
        return resultLiveData
    }
}
