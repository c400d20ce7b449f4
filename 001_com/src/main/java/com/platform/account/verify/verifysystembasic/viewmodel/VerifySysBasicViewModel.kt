/*
 * Gives screens LiveData entry points for the completion and config requests. Each call creates a
 * fresh task bound to this ViewModel, so every call issues its own request through mRepository.
 */
package com.platform.account.verify.verifysystembasic.viewmodel

import androidx.lifecycle.ViewModel
import com.platform.account.base.data.AcSourceInfo

import com.platform.account.verify.verifysystembasic.repository.VerifySysBasicRepository

class VerifySysBasicViewModel : ViewModel() {
    /**
     * Created on first access and then shared by every task; Kotlin's default lazy is
     * synchronized, so tasks computing off the main thread get the same instance.
     */
    val mRepository by lazy {
        VerifySysBasicRepository()
    }

    fun completeVerifyInfo(
        mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, userToken: String?,
        processToken: String?, captchaCode: String?, checkEnvStr: String?, reqPkg: String
    ) = VerifyCompleteTask(this, mk, ms, appId, businessId, deviceId, userToken, processToken, captchaCode, checkEnvStr, reqPkg).getLiveData()

    fun queryVerifyClientConfig(
        sourceInfo: AcSourceInfo, mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?,
        ssoId: String?, userToken: String?, processToken: String?, captchaCode: String?, checkEnvStr: String?
    ) = VerifyConfigTask(sourceInfo, this, mk, ms, appId, businessId, deviceId, ssoId, userToken, processToken, captchaCode, checkEnvStr).getLiveData()

}
