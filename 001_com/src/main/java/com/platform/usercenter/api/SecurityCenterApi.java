package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.EntrancesResult;
import com.platform.usercenter.data.ScanDetailsResult;
import com.platform.usercenter.data.ScanResult;
import com.platform.usercenter.data.request.ScanSecurityResultParam;
import com.platform.usercenter.data.request.SecurityItemDetailParam;
import com.platform.usercenter.data.request.SecuritySubEntranceParam;
import com.platform.usercenter.tracker.annotation.TraceController;

import java.util.List;

/**
 * 个人信息安全中心相关接口
 *
 */
@TraceController(response = CoreResponse.class)
public interface SecurityCenterApi {

    /**
     * 获取三级页二维码详情
     *
     * @return
     */
    @POST("/api/security/center/v836/scan")
    LiveData<ApiResponse<CoreResponse<ScanResult>>> scanSecurityResult(@Body ScanSecurityResultParam request);


    /**
     * 获取三级页详情
     */
    @POST("/api/security/center/v836/detail")
    LiveData<ApiResponse<CoreResponse<ScanDetailsResult>>> getSecurityDetails(@Body SecurityItemDetailParam request);

    /**
     * 获取二级页面数据
     *
     */
    @POST("/api/security/center/v816/sub-entrances")
    LiveData<ApiResponse<CoreResponse<List<EntrancesResult>>>> getSecuritySubEntrances(@Body SecuritySubEntranceParam request);
}
