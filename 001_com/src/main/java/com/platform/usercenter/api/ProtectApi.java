package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ProtectStatusBean;
import com.platform.usercenter.data.RemoveProtectApplyBean;

/**
 * @ClassName ProtectApi
 */
public interface ProtectApi {


    /**
     * 查询设备保护状态
     * @param request
     * @return
     */
    @POST("api/family-guardian/query-device-guardian-status")
    LiveData<ApiResponse<CoreResponse<ProtectStatusBean.Response>>> requestProtectStatus(@Body ProtectStatusBean.Request request);


    /**
     * 申请解冻
     * @param request
     * @return
     */
    @POST("api/family-guardian/apply-unfreeze-device")
    LiveData<ApiResponse<CoreResponse<RemoveProtectApplyBean.Response>>> requestRemoveProtectApply(@Body RemoveProtectApplyBean.Request request);

}
