/*
 * Retrofit interface for the version check: it POSTs a CheckVersionRemoteBean.Request to
 * api/check-version and returns an unexecuted Call whose body wraps the reply in CoreResponse.
 */
package com.platform.usercenter.upgrade.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import com.platform.usercenter.basic.core.mvvm.CoreResponse
import com.platform.usercenter.data.CheckVersionRemoteBean
import com.platform.usercenter.tracker.annotation.TraceController

@TraceController(response = CoreResponse::class)
interface CheckVersionApi {
    /**
     * 版本更新
     */
    @POST("api/check-version")
    fun checkVersion(
        @Body request: CheckVersionRemoteBean.Request,
    ): Call<CoreResponse<CheckVersionRemoteBean.Response>>
}
