package com.platform.usercenter.ac.ipc.apis

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import com.platform.usercenter.ac.ipc.beans.BizOAuthCodeRequest
import com.platform.usercenter.ac.ipc.beans.BizOAuthCodeResponse
import com.platform.usercenter.ac.ipc.beans.BizOAuthUrlRequest
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.tracker.annotation.TraceController

/**
 * Retrofit interface for two OAuth POST endpoints, each taking a signed request bean as the body
 * and returning an unexecuted Call of CoreResponse: auth yields a code with state, getOAuthUrl a
 * URL string. The leading slash on auth resolves against the host root, while the other path is
 * relative to the base URL.
 */
@TraceController(response = CoreResponse::class)
interface OAuthApi {
    /**
     * OAuth 获取code
     * @param request 请求bean
     */
    @POST("/api/oauth2/auth")
    fun auth(
        @Body request: BizOAuthCodeRequest
    ): Call<CoreResponse<BizOAuthCodeResponse>>

    /**
     * OAuth获取url
     * @param request 请求bean
     */
    @POST("api/oauth2/url")
    fun getOAuthUrl(
        @Body request: BizOAuthUrlRequest
    ): Call<CoreResponse<String>>
}
