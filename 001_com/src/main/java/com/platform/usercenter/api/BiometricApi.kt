/*
 * Retrofit contract for biometric binding and identity authentication. The four biometric
 * endpoints share one versioned path prefix, and each delivers its result through LiveData
 * wrapping ApiResponse and CoreResponse. Both idAuth overloads post to the same api/idauth path
 * and override the class-level trace annotation with CoreResponseAndError. Its second type
 * argument carries SecondRedirectUrlErrorData next to the UserInfo success type.
 */
package com.platform.usercenter.api

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.data.SecondRedirectUrlErrorData
import com.platform.usercenter.data.UserInfo
import com.platform.usercenter.data.request.BiometricBatchQueryBind
import com.platform.usercenter.data.request.BiometricBind
import com.platform.usercenter.data.request.BiometricCheckBind
import com.platform.usercenter.data.request.BiometricUnBind
import com.platform.usercenter.data.request.IdAuthReq
import com.platform.usercenter.tracker.annotation.TraceController
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * 生物识别api
 */
@TraceController(response = CoreResponse::class)
interface BiometricApi {

    /**
     * 检测生物识别绑定状态
     */
    @POST("api/v8.16/biometrics/check/binding-status")
    fun checkBindStatus(@Body request: BiometricCheckBind.Request): LiveData<ApiResponse<CoreResponse<BiometricCheckBind.Response>>>

    /**
     * 启用生物识别绑定
     */
    @POST("api/v8.16/biometrics/bind")
    fun biometricBind(@Body request: BiometricBind.Request): LiveData<ApiResponse<CoreResponse<BiometricBind.Response>>>

    /**
     * 关闭生物识别绑定
     */
    @POST("api/v8.16/biometrics/unbind")
    fun biometricUnBind(@Body request: BiometricUnBind.Request): LiveData<ApiResponse<CoreResponse<BiometricUnBind.Response>>>

    /**
     * 批量检测生物识别绑定状态
     */
    @POST("api/v8.16/biometrics/batch/check/binding-status")
    fun batchQueryBindStatus(@Body request: BiometricBatchQueryBind.Request): LiveData<ApiResponse<CoreResponse<BiometricBatchQueryBind.ResponseList>>>

    /**
     * Body-only overload: sends no Report-Context or X-BIZ headers.
     */
    @POST("api/idauth")
    @TraceController(response = CoreResponseAndError::class)
    fun idAuth(
        @Body idAuthReq: IdAuthReq
    ): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>>

    /**
     * Header overload: adds a Report-Context header plus the same package, version and app key
     * X-BIZ headers that AuthApi sends, so callers choose per call whether those identify the
     * request.
     */
    @POST("api/idauth")
    @TraceController(response = CoreResponseAndError::class)
    fun idAuth(
        @Header("Report-Context") reportContext: String,
        @Header("X-BIZ-PACKAGE") package_: String,
        @Header("X-BIZ-VERSION") versionName: String,
        @Header("X-BIZ-APPKEY") appKey: String,
        @Body idAuthReq: IdAuthReq
    ): LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>>
}
