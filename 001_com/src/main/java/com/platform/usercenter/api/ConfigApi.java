/*
 * Retrofit service for configuration and verification requests: SMS-up verification, OTP type and
 * its switches, fetching the user's phone number, register/login configuration, component
 * configuration, and dynamic business URLs. Each method posts its argument as the JSON body. All
 * but one return LiveData wrapping ApiResponse and CoreResponse, so results arrive by observation.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.ComponentConfigData;
import com.platform.usercenter.data.GetUrlResultBean;
import com.platform.usercenter.data.PhoneOrSmsUpBean;
import com.platform.usercenter.data.RegisterConfigBean;
import com.platform.usercenter.data.request.BaseAcParam;
import com.platform.usercenter.data.request.FetchUserPhoneBean;
import com.platform.usercenter.data.request.GetOtpTypeBean;
import com.platform.usercenter.data.request.GetUrlParam;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * queryRegisterConfigurations is the exception: it returns a plain Retrofit Call, which the caller
 * must execute or enqueue itself, and it is not wrapped in ApiResponse. fetchUserPhoneNumber is
 * declared twice for the same path; the second overload adds Report-Context, X-BIZ-PACKAGE and
 * X-BIZ-VERSION headers, and Retrofit omits any of these whose argument is null.
 */
@TraceController(response = CoreResponse.class)
public interface ConfigApi {
    /**
     * @param data smscode 上行验证及绑定手机号接口
     */
    @POST("api/v813/verify/action/page")
    LiveData<ApiResponse<CoreResponse<PhoneOrSmsUpBean.Response>>> phoneOrSmsUp(@Body PhoneOrSmsUpBean.Request data);

    /**
     * 获取免流/免密能力的OTPType以及免流/免密的开关
     */
    @POST("api/otp/getOtpType")
    LiveData<ApiResponse<CoreResponse<GetOtpTypeBean.Result>>> getOtpType(@Body GetOtpTypeBean.Request data);

    /**
     * @param data 混入免流能力用户手机号请求参数
     */
    @POST("api/trafficverification/v8.6/fetch-user-phone-number")
    LiveData<ApiResponse<CoreResponse<String>>> fetchUserPhoneNumber(@Body FetchUserPhoneBean data);

    /**
     * @param data 混入免流能力用户手机号请求参数
     */
    @POST("api/trafficverification/v8.6/fetch-user-phone-number")
    LiveData<ApiResponse<CoreResponse<String>>> fetchUserPhoneNumber(@Header("Report-Context") String reportContext, @Header("X-BIZ-PACKAGE") String bizPackage, @Header("X-BIZ-VERSION") String bizVersion, @Body FetchUserPhoneBean data);

    /**
     * 注册/登陆配置
     */
    @POST("api/config/register-configurations")
    retrofit2.Call<CoreResponse<RegisterConfigBean>> queryRegisterConfigurations(@Body BaseAcParam param);

    /**
     * 组件配置信息
     *
     * @param request 组件ID
     * @return 组件配置信息
     */
    @POST("api/component/config")
    LiveData<ApiResponse<CoreResponse<ComponentConfigData.Response>>> queryComponentConfig(@Body ComponentConfigData.Request request);

    /**
     * 查询动态业务链接
     *
     * @param request getUrlParam
     * @return CoreResponse
     */
    @POST("api/v8.32/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> queryBusinessUrl(@Body GetUrlParam request);

}
