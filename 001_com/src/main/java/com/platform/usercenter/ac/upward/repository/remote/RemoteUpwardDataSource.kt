/*
 * Wraps five remote calls in lifecycle-aware LiveData streams: a login that passes a process
 * token, ticket and captcha, a mobile check, a random-code check, an operator-info query and a
 * register-and-login. Each method builds an anonymous response helper. Its createCall packs the
 * arguments into a request bean and calls the injected mApi. Where the server can send a typed
 * error payload, parseCoreResponse turns the raw response into a CoreResponse whose result object
 * carries that payload. The only state shared between methods is mApi, and nothing requires the
 * methods to be called in any order.
 */
package com.platform.usercenter.ac.upward.repository.remote

import androidx.lifecycle.LiveData
import com.platform.usercenter.ac.upward.api.UpwardApi
import com.platform.usercenter.ac.upward.di.scope.UpwardScope
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponse
import com.platform.usercenter.basic.core.mvvm.BaseApiResponseAndErrorData
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.core.protocol.BaseError
import com.platform.usercenter.core.protocol.BaseUserInfoError
import com.platform.usercenter.data.FreezeErrorData
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.HalfOneKeyLoginBean
import com.platform.usercenter.data.request.IdAuthReq
import com.platform.usercenter.data.request.OneKeyCheckMobileBean
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean
import com.platform.usercenter.data.request.OnekeyRegisterAndLoginBean
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean
import com.platform.usercenter.tools.json.JsonUtil

@UpwardScope
class RemoteUpwardDataSource(private val mApi: UpwardApi) {

    /**
     * The four values travel through the generic idAuth endpoint rather than a dedicated one, so
     * the server tells this flow apart only by the type label given to IdAuthReq.
     */
    fun halfOneKeyLogin(processToken: String, ticketNo: String, captchaCode: String, envInfo: String): LiveData<CoreResponse<UserInfo>> {
        return object : BaseApiResponseAndErrorData<UserInfo, SecondRedirectUrlErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> {
                val request = HalfOneKeyLoginBean.Request(processToken, ticketNo, captchaCode, envInfo)
                // The request bean is serialized to a JSON string and passed to IdAuthReq together
                // with the "ONE_KEY_AUTH" label.
                val req = IdAuthReq("ONE_KEY_AUTH", JsonUtil.toJson(request))
                return mApi.idAuth(req)
            }

            /**
             * e may be null. It is handed unchanged to create, and errorData below checks it again
             * before reading e.error.
             */
            override fun parseCoreResponse(e: CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>?): CoreResponse<UserInfo> {
                return object : BaseUserInfoError<SecondRedirectUrlErrorData>() {
                    override fun errorData(result: UserInfo, error: SecondRedirectUrlErrorData): UserInfo {
                        // This stamps the token of this attempt onto the error object before it is
                        // attached, so code reading mSecondRedirectUrlErrorData later sees the
                        // token this call was made with. It changes the error object in place.
                        error.processToken = processToken
                        result.mSecondRedirectUrlErrorData = error
                        var freezeError = false
                        // Only error code 3018 sets freezeError. If e or e.error is null, or the
                        // code is anything else, only the redirect error data is attached.
                        if (e != null && e.error != null && e.error.code.toInt() == 3018) {
                            freezeError = true
                        }
                        if (freezeError) {
                            // The freeze data is built from the same payload's linkUrl and
                            // content. For code 3018 the result therefore carries both
                            // mSecondRedirectUrlErrorData and mFreezeErrorData.
                            result.mFreezeErrorData = FreezeErrorData(error.linkUrl, error.content)
                        }
                        return result
                    }
                }.create(e)
            }
        }.asLiveData()
    }

    /**
     * captchaCode may be null and is passed into the request bean unchanged.
     */
    fun oneKeyCheckMobile(processToken: String, captchaCode: String?): LiveData<CoreResponse<OneKeyCheckMobileBean.Result>> {
        return object : BaseApiResponseAndErrorData<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.AccountCheckErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.AccountCheckErrorData>>> {
                return mApi.oneKeyCheckMobile(OneKeyCheckMobileBean.Request(processToken, captchaCode))
            }

            override fun parseCoreResponse(e: CoreResponseAndError<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.AccountCheckErrorData>?): CoreResponse<OneKeyCheckMobileBean.Result> {
                return object : BaseError<OneKeyCheckMobileBean.Result, OneKeyCheckMobileBean.AccountCheckErrorData>() {
                    /**
                     * parse returns a fresh, empty Result. The Result-based helpers here supply it
                     * through parse, whereas the UserInfo helpers do not override parse.
                     */
                    override fun parse(): OneKeyCheckMobileBean.Result {
                        return OneKeyCheckMobileBean.Result()
                    }

                    /**
                     * The server's account-check error payload is stored on the result, so
                     * observers read it from result.errorData instead of from the response
                     * wrapper.
                     */
                    override fun errorData(result: OneKeyCheckMobileBean.Result, error: OneKeyCheckMobileBean.AccountCheckErrorData): OneKeyCheckMobileBean.Result {
                        result.errorData = error
                        return result
                    }
                }.create(e)
            }
        }.asLiveData()
    }

    /**
     * This method has the same shape as oneKeyCheckMobile, but the request carries randCode,
     * countryCallingCode and business, and the error payload type is OnekeyErrorData.
     */
    fun oneKeyCheckRandCode(randCode: String, countryCallingCode: String, business: String): LiveData<CoreResponse<OneKeyCheckRandCodeBean.Result>> {
        return object : BaseApiResponseAndErrorData<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData>>> {
                return mApi.oneKeyCheckRandCode(OneKeyCheckRandCodeBean.Request(randCode, countryCallingCode, business))
            }

            override fun parseCoreResponse(e: CoreResponseAndError<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData>?): CoreResponse<OneKeyCheckRandCodeBean.Result> {
                return object : BaseError<OneKeyCheckRandCodeBean.Result, OneKeyCheckRandCodeBean.OnekeyErrorData>() {
                    override fun parse(): OneKeyCheckRandCodeBean.Result {
                        return OneKeyCheckRandCodeBean.Result()
                    }

                    /**
                     * The error payload is attached to the result without changes; no token or
                     * code check is applied here.
                     */
                    override fun errorData(result: OneKeyCheckRandCodeBean.Result, error: OneKeyCheckRandCodeBean.OnekeyErrorData): OneKeyCheckRandCodeBean.Result {
                        result.errorData = error
                        return result
                    }
                }.create(e)
            }
        }.asLiveData()
    }

    /**
     * This call has no typed error payload, so it extends BaseApiResponse and overrides only
     * createCall. Its response goes through the base class's own handling.
     */
    fun oneKeyQueryOperatorInfo(imsis: String, countryCode: String, business: String, opType: String): LiveData<CoreResponse<OnkeyQueryOperatorInfoBean.Result>> {
        return object : BaseApiResponse<OnkeyQueryOperatorInfoBean.Result>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponse<OnkeyQueryOperatorInfoBean.Result>>> {
                val request = OnkeyQueryOperatorInfoBean.Request(imsis, countryCode, business, opType)
                return mApi.oneKeyQueryOperatorInfo(request)
            }
        }.asLiveData()
    }

    /**
     * password may be null and is forwarded to the request bean as is.
     */
    fun oneKeyRegisterAndLogin(processToken: String, birthday: String, country: String, password: String?): LiveData<CoreResponse<UserInfo>> {
        return object : BaseApiResponseAndErrorData<UserInfo, OnekeyRegisterAndLoginBean.ErrorData>() {
            override fun createCall(): LiveData<ApiResponse<CoreResponseAndError<UserInfo, OnekeyRegisterAndLoginBean.ErrorData>>> {
                return mApi.oneKeyRegisterAndLogin(OnekeyRegisterAndLoginBean.Request(processToken, birthday, country, password))
            }

            override fun parseCoreResponse(e: CoreResponseAndError<UserInfo, OnekeyRegisterAndLoginBean.ErrorData>?): CoreResponse<UserInfo> {
                return object : BaseUserInfoError<OnekeyRegisterAndLoginBean.ErrorData>() {
                    /**
                     * Unlike halfOneKeyLogin, this does not write a processToken onto the error
                     * and does not check the error code. The payload is stored only in
                     * mOnKeyRegisterAndLoginErrorData.
                     */
                    override fun errorData(result: UserInfo, error: OnekeyRegisterAndLoginBean.ErrorData): UserInfo {
                        result.mOnKeyRegisterAndLoginErrorData = error
                        return result
                    }
                }.create(e)
            }
        }.asLiveData()
    }

}
