/*
 * Exposes two real-name verification requests, pre-verify and status query, as LiveData of
 * Resource. Each one calls the injected IVerifyRepository and hands the returned LiveData to one
 * shared ProtocolHelper under a fixed key for that call.
 */
package com.platform.usercenter.verify.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.verify.data.NameVerifyInfoBean
import com.platform.usercenter.verify.data.PreVerifyBean
import com.platform.usercenter.verify.repository.IVerifyRepository

class VerifyNameModel(
    private var mRepository: IVerifyRepository
) : ViewModel() {

    private var mProtocolHelper = ProtocolHelper()

    /**
     * Kotlin evaluates the repository call first, as an argument, so the repository is invoked on
     * every call before the helper sees the key.
     */
    fun nameVerifyInfo(authCode: String, thirdRealNameType: String): LiveData<Resource<NameVerifyInfoBean.VerifyNameStatusResponse>> {
        return mProtocolHelper.runIfNotRunning("nameVerifyInfo",
            mRepository.nameVerifyInfo(authCode, thirdRealNameType))
    }

    fun preVerifyInfo(
        scope: String, state: String,
        thirdRealNameType: String
    ): LiveData<Resource<PreVerifyBean.PreVerifyResponse>> {
        return mProtocolHelper.runIfNotRunning("preVerifyInfo",
            mRepository.preVerify(scope, state, thirdRealNameType))
    }

}
