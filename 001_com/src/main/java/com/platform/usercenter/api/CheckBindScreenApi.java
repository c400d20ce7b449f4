/*
 * Retrofit service with two POST endpoints for screen passwords: one checks whether a screen
 * password is bound and the other binds one. Both serialize the parameter object as the request
 * body and return LiveData, so callers observe the result instead of blocking.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.BindScreenPassParam;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * CoreResponse is declared here once for the whole interface. The LiveData return types need a
 * matching call adapter on the Retrofit instance that creates this service.
 */
@TraceController(response = CoreResponse.class)
public interface CheckBindScreenApi {

    /**
     * 检查是否绑定屏幕密码
     * @param param 参数
     * @return 绑定屏幕密码结果
     */
    @POST("api/v5.6/screenpasswd/check-bind-screenpass")
    LiveData<ApiResponse<CoreResponse<CheckBindScreenPassBean>>> checkBindScreenPass(@Body CheckBindScreenPassParam param);

    /**
     * 设置屏幕密码
     * @param param 参数
     * @return 设置结果
     */
    @POST("api/v5.6/screenpasswd/bind-screenpass")
    LiveData<ApiResponse<CoreResponse<Boolean>>> bindScreenPass(@Body BindScreenPassParam param);
}
