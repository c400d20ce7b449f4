/*
 * Retrofit interface that posts a signed CTA log Request as the body to the authorization-record
 * report endpoint, returning the reply as LiveData of ApiResponse wrapping CoreResponse.
 */
package com.heytap.usercenter.cta.common.log.repository;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.heytap.usercenter.cta.common.log.bean.RemoteCtaLogBean;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface CtaLogService {

    @POST("/api/client/v8.24/authorize-record/report")
    LiveData<ApiResponse<CoreResponse<RemoteCtaLogBean.Result>>> uploadCtaLog(@Body RemoteCtaLogBean.Request request);
}
