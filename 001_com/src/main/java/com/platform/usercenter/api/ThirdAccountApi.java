/*
 * Declares the Retrofit endpoints for third-party account sign-in: ID authentication, binding to
 * an existing account, verification for binding a phone or email, and sending and checking login
 * codes. idAuth and idAuthBind both post to api/idauth but decode the reply with different success
 * and error data types. Every method returns LiveData, so a LiveData-capable call adapter must be
 * installed on the Retrofit instance.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.ThirdErrorData;
import com.platform.usercenter.data.TrafficThirdBindResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.ThirdAccountErrorData;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeParam;
import com.platform.usercenter.data.request.ThirdCheckLoginCodeResponse;
import com.platform.usercenter.data.request.ThirdSendCodeLoginParam;
import com.platform.usercenter.data.request.TrafficThirdBindLoginBean;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * Unlike the other API interfaces, this one defaults to CoreResponseAndError, since most of its
 * methods return that wrapper. sendLoginCode is the only method that overrides it with
 * CoreResponse.
 */
@TraceController(response = CoreResponseAndError.class)
public interface ThirdAccountApi {

    /**
     * 4.单点登录校验是否免密登录 Sending a request required to account unified management
     *
     * @param requset
     * @return
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<LoginResult, SetPwdAndLoginResponse.ResponseData>>> idAuth(@Body IdAuthReq requset);

    /**
     * 第三方登录
     * 15.第三方登录绑定已有账号
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, ThirdAccountErrorData>>> idAuthBind(@Body IdAuthReq requset);

    /**
     * 21.
     * 第三方账号绑定手机邮箱下一步验证接口
     */
    @POST("api/trafficverification/v8.6/third-party/bind-and-login-verify")
    LiveData<ApiResponse<CoreResponseAndError<TrafficThirdBindResponse, ThirdErrorData>>> trafficThirdBind(@Body TrafficThirdBindLoginBean request);


    /**
     * 6.
     * 第三方登录发送验证码
     */
    @POST("api/third-party/v8.1/send-login-validate-code")
    @TraceController(response = CoreResponse.class)
    LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> sendLoginCode(@Body ThirdSendCodeLoginParam request);

    /**
     * 14.
     * 第三方登录校验验证码是否正确
     */
    @POST("api/third-party/v8.1/check-validate-code-and-userstatus")
    LiveData<ApiResponse<CoreResponseAndError<ThirdCheckLoginCodeResponse.Data, ThirdErrorData>>> checkLoginCode(@Body ThirdCheckLoginCodeParam request);
}
