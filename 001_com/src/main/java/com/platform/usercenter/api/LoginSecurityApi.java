/*
 * Retrofit service with one POST that fetches the security center entrance list as a ServiceGroup
 * observed through LiveData.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.request.ServiceList;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * The path starts with "/", so Retrofit resolves it from the host root and ignores any path in the
 * base URL.
 */
@TraceController(response = CoreResponse.class)
public interface LoginSecurityApi {

    /**
     * 安全中心列表
     *
     * @param request params
     * @return data
     */
    @POST("/api/v813/privacy/center/entrance")
    LiveData<ApiResponse<CoreResponse<ServiceGroup>>> querySecurityList(@Body ServiceList.Request request);
}
