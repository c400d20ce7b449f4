/*
 * Builds LiveData streams for the verify-system requests by wrapping each call in a
 * BaseApiResponse subclass: createCall builds a request bean and invokes the API, and asLiveData
 * exposes the outcome. Every call goes through mApi, which is either the injected API or one
 * created from HtClient's Retrofit on first access. The completion and config queries use the
 * error-data variant and override parseCoreResponse. That override turns both payloads and server
 * error data into one CoreResponse type for observers.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository.remote

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.components.HtClient
import com.platform.usercenter.data.request.VerifySDKBean
import com.platform.usercenter.sdk.verifysystembasic.api.VerifySysBasicApi
import com.platform.usercenter.sdk.verifysystembasic.biometric.AuthenticateUtil
import com.platform.usercenter.sdk.teenage.auth.data.request.GetCaptchaHtml
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyCompleteBean
import com.platform.usercenter.sdk.verifysystembasic.data.request.VerifyConfigBean
import com.platform.usercenter.tracker.inject.RetrofitInjector

class RemoteVerifySysBasicDataSource() {
    /**
     * Only the mApi initializer reads this. The secondary constructor assigns it before any method
     * can touch mApi, so an injected API is never bypassed.
     */
    private var injectedApi: VerifySysBasicApi? = null

    /** The dependency-injected component hands in its API. */
    constructor(api: VerifySysBasicApi) : this() {
        injectedApi = api
    }

    /**
     * Built on first use (unless injected); Kotlin's default lazy synchronizes that first creation.
     */
    private val mApi: VerifySysBasicApi by lazy {
        // When nothing was injected, this needs HtClient and its core component to be set up
        // before the first request is made.
        injectedApi ?: RetrofitInjector.injectCreateRetrofit(HtClient.get().coreComponent.getRetrofit(),
            VerifySysBasicApi::class.java, "Account", "Verify")
    }

    /**
     * 获取验证信息
     */
    fun getVerifyInfo(): LiveData<CoreResponse<VerifySDKBean.Response>> {
        return object : BaseApiResponse<VerifySDKBean.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<VerifySDKBean.Response>>> {
                // The request is built inside createCall, so each invocation sends a fresh bean
                // with no caller-supplied fields.
                val request = VerifySDKBean.Request()
                return mApi.getVerifyInfo(request)
            }
        }.asLiveData()
    }

    /**
     * 获取验证码页面
     */
    fun getCaptchaHtml(processToken: String): LiveData<CoreResponse<GetCaptchaHtml.Result>> {
        // Unlike the other methods, this bean is built eagerly. The processToken is fixed when the
        // method is called, and every invocation of createCall reuses the same bean.
        val bean = GetCaptchaHtml.Request(processToken)
        return object : BaseApiResponse<GetCaptchaHtml.Result>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<GetCaptchaHtml.Result>>> {
                return mApi.getCaptchaHtml(bean)
            }
        }.asLiveData()
    }

    fun completeVerifyInfo(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?,
                           userToken: String? = null, processToken: String? = null, captchaCode: String? = null,
                           checkEnvStr: String? = null):
            LiveData<CoreResponse<VerifyCompleteBean.Result>> {
        return object : BaseApiResponseAndErrorData<VerifyCompleteBean.Result, VerifyCompleteBean.ErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<VerifyCompleteBean.Result,
                    VerifyCompleteBean.ErrorData>>> {
                // The bean is built lazily from the captured parameters, with the nullable
                // defaults passed through unchanged.
                val bean = VerifyCompleteBean.Request(mk, ms, appId, businessId, deviceId,
                        userToken, processToken, captchaCode, checkEnvStr)
                return mApi.completeVerifyInfo(bean)
            }

            override fun parseCoreResponse(e: CoreResponseAndError<VerifyCompleteBean.Result,
                    VerifyCompleteBean.ErrorData>?): CoreResponse<VerifyCompleteBean.Result>? {
                // A response counts as usable when it is flagged successful or carries data. For
                // example, isSuccess=false with non-null data still takes this branch.
                val bIsSuccess = e != null && (e.isSuccess || e.data != null)
                if(bIsSuccess){
                    val coreResponse : CoreResponse<VerifyCompleteBean.Result> = CoreResponse.success(e?.data)
                    // This restores the server's real flag, so the false-with-data case reaches
                    // observers as a success-typed response whose success flag is false.
                    coreResponse.setSuccess(e?.isSuccess ?: false)
                    return coreResponse
                }

                // This is reached only when there is no data and no success flag. The server's
                // code and message pass through, and a Result is created only to carry errorData.
                val error = e?.error
                if (error != null) {
                    val code = error.code
                    val message = error.message
                    val errorData = error.errorData
                    val result: VerifyCompleteBean.Result? = run {
                        if (errorData != null) {
                            val responseData = VerifyCompleteBean.Result()
                            responseData.errorData = errorData
                            return@run responseData
                        }
                        return@run null
                    }
                    return CoreResponse.error(code, message, result)
                }
                // This is returned when the response is null or has neither data nor an error
                // object.
                return null
            }
        }.asLiveData()
    }

    /**
     * The biometric and lock-screen defaults are evaluated by AuthenticateUtil on every call that
     * omits them. They are not cached.
     */
    fun queryVerifyClientConfig(mk: String?, ms: String?, appId: String?, businessId: String?, deviceId: String?,
                                ssoId: String?,
                                userToken: String? = null, processToken: String? = null, captchaCode: String? = null,
                                checkEnvStr: String? = null, isBiometricClear: Boolean? = AuthenticateUtil.isBiometricClear(),
                                isLockScreenClear: Boolean? = AuthenticateUtil.isLockScreenClear(),
                                validateSdkVersion: String? = "8.44.31"):
            LiveData<CoreResponse<VerifyConfigBean.Result>> {
        return object : BaseApiResponseAndErrorData<VerifyConfigBean.Result, VerifyConfigBean.ErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<VerifyConfigBean.Result,
                    VerifyConfigBean.ErrorData>>> {
                // The bean's argument order puts ssoId before businessId, unlike this method's
                // parameter list, so keep the two in step when editing.
                val bean: VerifyConfigBean.Request = VerifyConfigBean.Request(
                                                mk, ms, appId, ssoId, businessId, deviceId,
                                                userToken, processToken, captchaCode, checkEnvStr, isBiometricClear,
                                                isLockScreenClear, validateSdkVersion
                                                    )
                return mApi.queryVerifyClientConfig(bean)
            }

            override fun parseCoreResponse(e: CoreResponseAndError<VerifyConfigBean.Result,
                    VerifyConfigBean.ErrorData>?): CoreResponse<VerifyConfigBean.Result>? {
                // This runs before anything is inspected, so the flag is set on every parse,
                // including null and error responses.
                AuthenticateUtil.setNotChangedBiometric(true)
                // The success, error and null handling below follows the same rules as
                // completeVerifyInfo's parser, so a change to one usually needs the same change in
                // the other.
                val bIsSuccess = e != null && (e.isSuccess || e.data != null)
                if(bIsSuccess){
                    val coreResponse : CoreResponse<VerifyConfigBean.Result> = CoreResponse.success(e?.data)
                    coreResponse.setSuccess(e?.isSuccess ?: false)
                    return coreResponse
                }

                val error = e?.error
                if (error != null) {
                    val code = error.code
                    val message = error.message
                    val errorData = error.errorData
                    val result: VerifyConfigBean.Result? = run {
                        if (errorData != null) {
                            val responseData = VerifyConfigBean.Result()
                            responseData.errorData = errorData
                            return@run responseData
                        }
                        return@run null
                    }
                    return CoreResponse.error(code, message, result)
                }
                // A null result here means there was no response, data or error to report.
                return null

            }
        }.asLiveData()
    }

}
