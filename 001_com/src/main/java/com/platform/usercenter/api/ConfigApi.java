package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.i;
import com.jalrovik.lt.o;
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

@TraceController(response = CoreResponse.class)
public interface ConfigApi {
    /**
     * @param data smscode 上行验证及绑定手机号接口
     */
    @o("api/v813/verify/action/page")
    LiveData<ApiResponse<CoreResponse<PhoneOrSmsUpBean.Response>>> phoneOrSmsUp(@a_2 PhoneOrSmsUpBean.Request data);

    /**
     * 获取免流/免密能力的OTPType以及免流/免密的开关
     */
    @o("api/otp/getOtpType")
    LiveData<ApiResponse<CoreResponse<GetOtpTypeBean.Result>>> getOtpType(@a_2 GetOtpTypeBean.Request data);

    /**
     * @param data 混入免流能力用户手机号请求参数
     */
    @o("api/trafficverification/v8.6/fetch-user-phone-number")
    LiveData<ApiResponse<CoreResponse<String>>> fetchUserPhoneNumber(@a_2 FetchUserPhoneBean data);

    /**
     * @param data 混入免流能力用户手机号请求参数
     */
    @o("api/trafficverification/v8.6/fetch-user-phone-number")
    LiveData<ApiResponse<CoreResponse<String>>> fetchUserPhoneNumber(@i("Report-Context") String reportContext, @i("X-BIZ-PACKAGE") String bizPackage, @i("X-BIZ-VERSION") String bizVersion, @a_2 FetchUserPhoneBean data);

    /**
     * 注册/登陆配置
     */
    @o("api/config/register-configurations")
    com.jalrovik.jt.a_2<CoreResponse<RegisterConfigBean>> queryRegisterConfigurations(@a_2 BaseAcParam param);

    /**
     * 组件配置信息
     *
     * @param request 组件ID
     * @return 组件配置信息
     */
    @o("api/component/config")
    LiveData<ApiResponse<CoreResponse<ComponentConfigData.Response>>> queryComponentConfig(@a_2 ComponentConfigData.Request request);

    /**
     * 查询动态业务链接
     *
     * @param request getUrlParam
     * @return CoreResponse
     */
    @o("api/v8.32/common-check/get-business-url")
    LiveData<ApiResponse<CoreResponse<GetUrlResultBean>>> queryBusinessUrl(@a_2 GetUrlParam request);

}
