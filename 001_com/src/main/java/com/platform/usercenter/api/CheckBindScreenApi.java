package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.o;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.BindScreenPassParam;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;
import com.platform.usercenter.tracker.annotation.TraceController;

@TraceController(response = CoreResponse.class)
public interface CheckBindScreenApi {

    /**
     * 检查是否绑定屏幕密码
     * @param param 参数
     * @return 绑定屏幕密码结果
     */
    @o("api/v5.6/screenpasswd/check-bind-screenpass")
    LiveData<ApiResponse<CoreResponse<CheckBindScreenPassBean>>> checkBindScreenPass(@a_2 CheckBindScreenPassParam param);

    /**
     * 设置屏幕密码
     * @param param 参数
     * @return 设置结果
     */
    @o("api/v5.6/screenpasswd/bind-screenpass")
    LiveData<ApiResponse<CoreResponse<Boolean>>> bindScreenPass(@a_2 BindScreenPassParam param);
}
