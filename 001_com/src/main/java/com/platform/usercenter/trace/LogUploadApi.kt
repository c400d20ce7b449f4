/*
 * Declares the POST endpoint for the batch of serialized chains, with timestamp, nonce, package
 * name and signature sent as headers; the returned call is not yet executed.
 */
package com.platform.usercenter.trace

import intercept.RequestInterceptor
import com.oplus.modularkit.request.netrequest.annotation.NoIntercept
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LogUploadApi {

    @NoIntercept(RequestInterceptor::class)
    @POST("log/upload")
    fun upload(
        @Header("Timestamp") time: Long,
        @Header("Random-Number") nonce: Int,
        @Header("Package") appId: String,
        @Header("Sign") sign: String,
        @Body data: List<String>
    ): Call<CoreResponse<Any>>

}
