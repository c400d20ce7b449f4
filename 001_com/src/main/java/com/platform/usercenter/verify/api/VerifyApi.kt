/*
 * Declares a Retrofit service with two POST calls, each sending its request object as the body.
 * Both return LiveData of an ApiResponse, which needs a LiveData call adapter on the Retrofit
 * instance.
 */
package com.platform.usercenter.verify.api

import androidx.lifecycle.LiveData

import retrofit2.http.Body
import retrofit2.http.POST
import com.platform.usercenter.basic.core.mvvm.ApiResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError
import com.platform.usercenter.tracker.annotation.TraceController
import com.platform.usercenter.verify.data.NameVerifyInfoBean
import com.platform.usercenter.verify.data.PreVerifyBean

interface VerifyApi {

    /**
     * This call's envelope types both the success payload and the error data, and its
     * TraceController names CoreResponseAndError to match.
     */
    @TraceController(response = CoreResponseAndError::class)
    @POST("/api/v8.29/third-real-name/real-name-authorize")
    fun nameVerifyInfo(@Body request: NameVerifyInfoBean.Request): LiveData<ApiResponse<CoreResponseAndError<NameVerifyInfoBean.VerifyNameStatusResponse, NameVerifyInfoBean.VerifyNameStatusErrorData>>>

    /**
     * This call uses the plain CoreResponse envelope with no typed error data, and its trace
     * annotation names that type.
     */
    @TraceController(response = CoreResponse::class)
    @POST("/api/v8.29/third-real-name/third-sdk-sign")
    fun preVerify(@Body request: PreVerifyBean.Request): LiveData<ApiResponse<CoreResponse<PreVerifyBean.PreVerifyResponse>>>
}
