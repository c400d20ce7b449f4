/*
 * Declares the Retrofit endpoints for one-key login, registration, mobile and rand-code checks,
 * operator-info lookup and id authentication. Each call posts its request object as the body and
 * returns a LiveData of ApiResponse, so the Retrofit instance needs a call adapter that produces
 * LiveData.
 */
package com.platform.usercenter.ac.upward.api

import androidx.lifecycle.LiveData

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.IdAuthReq
import com.platform.usercenter.data.request.OneKeyCheckMobileBean
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean
import com.platform.usercenter.data.request.OneKeyLoginBean
import com.platform.usercenter.data.request.OnekeyRegisterAndLoginBean
import com.platform.usercenter.data.request.OnkeyQueryOperatorInfoBean
import com.platform.usercenter.tracker.annotation.TraceController

/**
 * Sets CoreResponseAndError as the trace response type for every endpoint that does not carry its
 * own annotation.
 */
@TraceController(response = CoreResponseAndError::class)
interface UpwardApi {

    /**
     * Relative paths without a leading slash resolve against the Retrofit base URL, so the version
     * prefix is part of each endpoint path.
     */
    @POST("v6.1/onekey/login")
    fun oneKeyLogin(@Body body: OneKeyLoginBean.Request): LiveData<ApiResponse<CoreResponseAndError<UserInfo, OneKeyLoginBean.OnekeyLoginErrorData>>>

    @POST("api/v8.2/onekey/operator-info")
    @TraceController(response = CoreResponse::class)
    fun oneKeyQueryOperatorInfo(@Body body: OnkeyQueryOperatorInfoBean.Request): LiveData<ApiResponse<CoreResponse<OnkeyQueryOperatorInfoBean.Result>>>

    /**
     * Adds a static token_ignore header to this request only; the other endpoints send no such
     * header from here.
     */
    @Headers("token_ignore:true")
    @POST("api/v8.4/onekey/randcode-check")
    fun oneKeyCheckRandCode(@Body body: OneKeyCheckRandCodeBean.Request): LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckRandCodeBean.Result,OneKeyCheckRandCodeBean.OnekeyErrorData>>>

    /**
     * 注册
     */
    @POST("v8.4/onekey/register-and-login")
    fun oneKeyRegisterAndLogin(@Body body: OnekeyRegisterAndLoginBean.Request): LiveData<ApiResponse<CoreResponseAndError<UserInfo, OnekeyRegisterAndLoginBean.ErrorData>>>

    /**
     * Unlike the other endpoints, the body is IdAuthReq itself, not a nested Request type.
     */
    @POST("api/idauth")
    fun idAuth(@Body body: IdAuthReq): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>>

    /**
     * 上行校验手机号码是否已经注册过
     */
    @POST("api/v8.8/onekey/check-mobile")
    fun oneKeyCheckMobile(@Body body: OneKeyCheckMobileBean.Request): LiveData<ApiResponse<CoreResponseAndError<OneKeyCheckMobileBean.Result,
            OneKeyCheckMobileBean.AccountCheckErrorData>>>

}
