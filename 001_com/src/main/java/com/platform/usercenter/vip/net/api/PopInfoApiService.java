package com.platform.usercenter.vip.net.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.vip.net.api.operation.PopClickBean;
import com.platform.usercenter.vip.net.api.operation.PopInfoBean;
import com.platform.usercenter.vip.net.api.vo.home.DynamicUIData;
import com.platform.usercenter.vip.net.api.vo.params.PopInfoParam;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 弹窗信息 api
 */

public interface PopInfoApiService {

    /**
     * 获取弹窗信息接口
     */
    @POST("api/client/v8.2/popup/info")
    LiveData<Resource<PopInfoBean.Result>> getPopUpInfo(@Body PopInfoBean.Request request);

    /**
     * 弹窗点击按钮反馈
     */
    @POST("api/client/v8.2/popup/close")
    LiveData<Resource<PopClickBean.Result>> clickBtnFeedback(@Body PopClickBean.Request request);


    /**
     * 获取动态UI返回数据
     */
    @POST("/api/client/v8.4/marketing-message-list")
    LiveData<Resource<CoreResponse<DynamicUIData>>> getDynamicUIData(@Body PopInfoParam request);
}
