/*
 * Exposes two teenage-auth network calls to the UI as LiveData of Resource. Each method builds its
 * request through TeenageAuthRepository and hands it to ProtocolHelper under a fixed key,
 * "getCaptchaHtml" or "queryChildAccountUrl". Both helpers are created lazily on first use and
 * then live as long as the ViewModel.
 */
package com.platform.usercenter.sdk.teenage.auth.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.teenage.auth.data.request.GetBusinessUrlProtocol
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.teenage.auth.repository.TeenageAuthRepository

internal class TeenageAuthViewModel : ViewModel() {
    private val mProtocolHelper by lazy {
        ProtocolHelper()
    }

    private val mRepository by lazy {
        TeenageAuthRepository()
    }

    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>> {
        // The repository call is an argument, so it is evaluated before runIfNotRunning receives
        // it, on every call to this method.
        return mProtocolHelper.runIfNotRunning("getCaptchaHtml", mRepository.getCaptchaHtml(processToken))
    }

    fun queryChildAccountUrl(userToken: String, type: String): LiveData<Resource<GetBusinessUrlProtocol.GetUrlResult>> {
        return mProtocolHelper.runIfNotRunning("queryChildAccountUrl", mRepository.queryChildAccountUrl(userToken,type))
    }


}
