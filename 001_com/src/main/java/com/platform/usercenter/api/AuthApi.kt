/*
 * Retrofit contract for the business authorize call: a POST to api/authorize that sends the
 * caller's package, version and app key as X-BIZ headers with a BizAuthRequest body, returning a
 * Call the caller must execute or enqueue.
 */
package com.platform.usercenter.api

import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.data.BizAuthRequest
import com.platform.usercenter.data.BizAuthResponse
import com.platform.usercenter.tracker.annotation.TraceController
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * biz
 * 授权接口
 */
@TraceController(response = CoreResponse::class)
interface AuthApi {

    @POST("api/authorize")
    fun authorize(
        @Header("X-BIZ-PACKAGE") package_: String,
        @Header("X-BIZ-VERSION") versionName: String,
        @Header("X-BIZ-APPKEY") appKey: String,
        @Body request: BizAuthRequest
    ): Call<CoreResponse<BizAuthResponse>>
}
