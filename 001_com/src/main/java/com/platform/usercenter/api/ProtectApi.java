package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.o;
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
    @o("api/family-guardian/query-device-guardian-status")
    LiveData<ApiResponse<CoreResponse<ProtectStatusBean.Response>>> requestProtectStatus(@a_2 ProtectStatusBean.Request request);


    /**
     * 申请解冻
     * @param request
     * @return
     */
    @o("api/family-guardian/apply-unfreeze-device")
    LiveData<ApiResponse<CoreResponse<RemoveProtectApplyBean.Response>>> requestRemoveProtectApply(@a_2 RemoveProtectApplyBean.Request request);

}
