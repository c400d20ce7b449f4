package com.platform.usercenter.user.credits;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * 网络请求接口
 */
public interface BusinessUrlApi {

    /**
     * 获取对应的 web url
     */
    @POST("v5.0/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV5(@Body GetBusinessUrlProtocol.GetUrlParam param);

    /**
     * 获取对应的 web url
     */
    @POST("v4.0/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>>> getBusinessUrlV4(@Body GetBusinessUrlProtocol.GetUrlParam param);

}
