/*
 * Each request returns a LiveData that delivers its outcome wrapped in a Resource; callers observe
 * it rather than waiting for a return value. Every String parameter is nullable except
 * processToken for the captcha page.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.data.request.VerifySDKBean
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean

/**
 * The verification requests: the verify config list, the config query, completing a verification
 * and the captcha page.
 */
interface IVerifySysBasicRepository {

    fun getVerifyInfo(): LiveData<Resource<VerifySDKBean.Response>>

    /**
     * The parameters follow the order of the VerifyCompleteBean.Request constructor.
     */
    fun completeVerifyInfo(
        mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?,
        userToken: String?, processToken: String?, captchaCode: String?, checkEnvStr: String?
    ): LiveData<Resource<VerifyCompleteBean.Result>>

    /**
     * processToken is non-null here, unlike the parameters of the other requests.
     */
    fun getCaptchaHtml(processToken: String): LiveData<Resource<GetCaptchaHtml.Result>>

    /**
     * Here ssoId comes after deviceId, not before businessId as in the VerifyConfigBean.Request
     * constructor. Positional calls must follow this order.
     */
    fun queryVerifyClientConfig(
        mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?, ssoId: String?,
        userToken: String?, processToken: String?, captchaCode: String?, checkEnvStr: String?
    ): LiveData<Resource<VerifyConfigBean.Result>>
}
