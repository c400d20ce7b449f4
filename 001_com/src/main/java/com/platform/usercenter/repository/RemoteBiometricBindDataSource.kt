/*
 * Wraps the biometric endpoints of BiometricApi as LiveData results: bind-status check, bind,
 * login, unbind and batch status query. Each method creates an anonymous BaseApiResponse subclass
 * and returns that object's asLiveData(). The subclass's createCall builds a request object from
 * the method's arguments and passes it to the shared API instance. The API instance is created
 * from the injected Retrofit on first use. Login differs from the others in three ways: it nests
 * its request as JSON inside an IdAuthReq, it may upload a trace session first, and it copies
 * server error data onto the returned UserInfo.
 */
package com.platform.usercenter.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.account.AccountBiometricsLoginTrace
import com.platform.usercenter.account.api.entity.entity.ReportSessionContext
import com.platform.usercenter.api.BiometricApi
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.core.protocol.BaseUserInfoError
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricLogin
import com.platform.usercenter.data.request.BiometricUnBind
import com.platform.usercenter.data.request.IdAuthReq
import com.platform.usercenter.provider.AccountTrace
import com.platform.usercenter.tools.json.JsonUtil
import com.platform.usercenter.tracker.annotation.IgnoreTrace
import com.platform.usercenter.tracker.inject.RetrofitInjector
import retrofit2.Retrofit

/**
 * @Desc 远端数据
 */
class RemoteBiometricBindDataSource(private val retrofit: Retrofit) {
    /**
     * Created on the first access from any method here and reused afterwards; Kotlin's default
     * lazy delegate is synchronized, so concurrent first calls still produce a single instance.
     */
    private val mApi: BiometricApi by lazy @IgnoreTrace {
        RetrofitInjector.injectCreateRetrofit(retrofit, BiometricApi::class.java, "Account", "Login")
    }

    /**
     * The token travels in a BiometricCheckBind.Request, and the outcome is delivered through the
     * returned LiveData rather than as a direct result.
     */
    fun checkBindStatus(token: String): LiveData<CoreResponse<BiometricCheckBind.Response>> {
        return object : BaseApiResponse<BiometricCheckBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricCheckBind.Response>>> {
                return mApi.checkBindStatus(BiometricCheckBind.Request(token))
            }
        }.asLiveData()
    }

    /**
     * The encrypted license, key and IV are placed into the request exactly as received; no
     * encryption or decoding happens in this class.
     */
    fun biometricBind(
        encryptLicense: String, encryptKey: String, iv: String, userToken: String
    ): LiveData<CoreResponse<BiometricBind.Response>> {
        return object : BaseApiResponse<BiometricBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricBind.Response>>> {
                return mApi.biometricBind(BiometricBind.Request(encryptLicense, encryptKey, iv, userToken))
            }
        }.asLiveData()
    }

    /**
     * @param processToken processToken
     * @param ticketNo ticket
     * @param captchaCode 验证码
     * @param ivStr 加密参数 IV
     * @param encryptLicense 加密参数 encryptLicense
     * @param encryptKey 加密参数 encryptKey
     * @param userId 用户id
     */
    fun biometricLogin(
        processToken: String,
        ticketNo: String,
        captchaCode: String,
        ivStr: String,
        encryptLicense: String,
        encryptKey: String,
        userId: String,
        envInfo: String,
        context: ReportSessionContext?
    ): LiveData<CoreResponse<UserInfo>> {
        // Uses the error-data variant of the base response so that a SecondRedirectUrlErrorData
        // sent by the server is kept instead of dropped.
        return object : BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> {
                val request = BiometricLogin.Request(
                    processToken, ticketNo, captchaCode, ivStr, encryptLicense, encryptKey, userId, envInfo
                )
                // The login fields are not sent as their own body: they are serialised to JSON and
                // nested as a string inside an IdAuthReq tagged BIOMETRICS_AUTH.
                val req = IdAuthReq(
                    "BIOMETRICS_AUTH",
                    JsonUtil.toJson(request)
                )
                // With a session context, a trace entry is uploaded before the call, and the
                // context's header JSON, business id, business version and app key are sent with
                // the request. Without a context, the plain overload is used and nothing is
                // traced.
                return if (context != null) {
                    AccountTrace.uploadSession(AccountBiometricsLoginTrace.loginForBiometricRequest(TRACE_LOG), context)
                    mApi.idAuth(
                        context.eventContextHeaderJson,
                        context.getBusinessId(),
                        context.businessVersion,
                        context.bizAppKee,
                        req
                    )
                } else {
                    mApi.idAuth(req)
                }
            }

            /**
             * Collapses the combined response into a plain CoreResponse<UserInfo> via
             * BaseUserInfoError. Its errorData hook stores the error object on the result, so
             * callers find redirect details in UserInfo.mSecondRedirectUrlErrorData.
             */
            override fun parseCoreResponse(e: CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>): CoreResponse<UserInfo> {
                return object : BaseUserInfoError<SecondRedirectUrlErrorData>() {
                    override fun errorData(result: UserInfo, error: SecondRedirectUrlErrorData): UserInfo {
                        result.mSecondRedirectUrlErrorData = error
                        return result
                    }
                }.create(e)
            }
        }.asLiveData()
    }

    fun biometricUnBind(
        userToken: String
    ): LiveData<CoreResponse<BiometricUnBind.Response>> {
        return object : BaseApiResponse<BiometricUnBind.Response>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricUnBind.Response>>> {
                return mApi.biometricUnBind(BiometricUnBind.Request(userToken))
            }
        }.asLiveData()
    }

    /**
     * 批量查询绑定状态
     */
    fun batchQueryBindStatus(content: Array<String>): LiveData<CoreResponse<BiometricBatchQueryBind.ResponseList>> {
        // The whole array goes into one request, so a single call returns bind status for several
        // entries together.
        return object : BaseApiResponse<BiometricBatchQueryBind.ResponseList>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<BiometricBatchQueryBind.ResponseList>>> {
                return mApi.batchQueryBindStatus(BiometricBatchQueryBind.Request(content))
            }
        }.asLiveData()
    }
}
