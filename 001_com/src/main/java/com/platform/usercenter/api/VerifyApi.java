/*
 * Declares checks used around registration: an inbound-SMS mobile check, a birthday check, and
 * several register-status checks. The register-status checks sit on "api/register/v8.4",
 * "api/register/v8.24", "api/trafficverification/v8.24" and its third-party path. Each of these is
 * typed as CoreResponseAndError with CaptchaErrorData as the error type. checkRegister and
 * checkRegisterStatus take different request classes, CheckRegisterRequestBean.Request and
 * CheckRegisterBean.Request, and parse into different status types, so the method picked fixes
 * both shapes. checkRegisterStatus and trafficCheckRegister also have overloads that add three
 * headers: Report-Context, X-BIZ-PACKAGE and X-BIZ-VERSION, without X-BIZ-APPKEY.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CaptchaErrorData;
import com.platform.usercenter.data.CheckRegisterTrafficResponseBean;
import com.platform.usercenter.data.request.CheckBirthdayBean;
import com.platform.usercenter.data.request.CheckRegisterBean;
import com.platform.usercenter.data.request.CheckRegisterRequestBean;
import com.platform.usercenter.data.request.CheckSmsUpMobileBean;
import com.platform.usercenter.data.request.TrafficCheckRegisterBean;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * Sets CoreResponseAndError as the traced response type for the whole interface, matching every
 * method that returns that wrapper. checkSmsUpMobile and checkUserBirthday return plain
 * CoreResponse and carry their own annotation naming CoreResponse. A new method returning the
 * plain wrapper would follow their pattern. In the header overload of trafficCheckRegister, the
 * X-BIZ-PACKAGE value is the parameter named header1, so the annotation, not the parameter name,
 * says which header it fills.
 */
@TraceController(response = CoreResponseAndError.class)
public interface VerifyApi {

    /**
     * 校验短信上行码
     *
     * @param param request
     */
    @POST("api/v815/inbound/check-mobile")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<CheckSmsUpMobileBean.CheckSmsUpMobileResult>>> checkSmsUpMobile(
            @Body CheckSmsUpMobileBean.Request param);

    /**
     * 验证注册状态
     *
     * @param param request
     */
    @POST("api/register/v8.4/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterRequestBean.RegisterStatus,
            CaptchaErrorData>>> checkRegister(
            @Body CheckRegisterRequestBean.Request param);

    /**
     * 验证注册状态
     *
     * @param param request
     */
    @POST("api/trafficverification/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficCheckRegister(
            @Body TrafficCheckRegisterBean param);

    /**
     * 验证注册状态 8.24
     *
     * @param param request
     */
    @POST("api/register/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData>>> checkRegisterStatus(
            @Body CheckRegisterBean.Request param);

    /**
     * 校验生日
     *
     * @param param request
     */
    @POST("api/register/common/check-birthday")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<CheckBirthdayBean.CheckBirthdayResult>>> checkUserBirthday(
            @Body CheckBirthdayBean.Request param);

    /**
     * 验证注册状态 8.24
     *
     * @param param request
     */
    @POST("api/register/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.RegisterStatus, CaptchaErrorData>>> checkRegisterStatus(@Header("Report-Context") String reportContext,
                                                                                                                       @Header("X-BIZ-PACKAGE") String xBizPackage,
                                                                                                                       @Header("X-BIZ-VERSION") String xBizVersion,
                                                                                                                       @Body CheckRegisterBean.Request param);

    /**
     * 三方账户验证注册状态
     *
     * @param param request
     */
    @POST("api/trafficverification/v8.24/third-party/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficThirdCheckRegister(
            @Body TrafficCheckRegisterBean param);

    /**
     * 验证注册状态
     *
     * @param param request
     */
    @POST("api/trafficverification/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterTrafficResponseBean, CaptchaErrorData>>> trafficCheckRegister(@Header("Report-Context") String reportContext,
                                                                                                                         @Header("X-BIZ-PACKAGE") String header1,
                                                                                                                         @Header("X-BIZ-VERSION") String xBizVersion, @Body TrafficCheckRegisterBean param);
}
