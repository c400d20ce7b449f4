/*
 * Declares the HTTP calls behind third-party account flows. They cover binding, unbinding and
 * listing bound accounts, sending and checking SMS codes for login, registration and mobile
 * binding, checking and setting passwords, and several sign-ins through "api/idauth". Every method
 * is a POST that sends one request object as the body and returns LiveData that later carries an
 * ApiResponse. Calls with a typed error payload use CoreResponseAndError, whose second type
 * argument is that payload; the rest use CoreResponse. Five methods post the same IdAuthReq to
 * "api/idauth" and differ only in the type the reply is parsed into, so the method the caller
 * picks decides how that reply is read.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.account.configcenter.data.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.third.bean.BindBean;
import com.platform.usercenter.third.bean.BindMobileAndLoginBean;
import com.platform.usercenter.third.bean.CheckAndLoginBean;
import com.platform.usercenter.third.bean.CheckBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.CheckRegisterBean;
import com.platform.usercenter.third.bean.CheckRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.CheckValidateCodeAndUserstatusBean;
import com.platform.usercenter.third.bean.ConfigurationBean;
import com.platform.usercenter.third.bean.ListBindedInfoBean;
import com.platform.usercenter.third.bean.SendBindMobileValidateCodeBean;
import com.platform.usercenter.third.bean.SendLoginValidateCodeBean;
import com.platform.usercenter.third.bean.SendRegisterValidateCodeBean;
import com.platform.usercenter.third.bean.SetPasswordBean;
import com.platform.usercenter.third.bean.ValidatePasswordBean;
import com.platform.usercenter.third.bean.request.AccountListUnBindParam;
import com.platform.usercenter.third.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.third.data.ErrorData;
import com.platform.usercenter.third.data.LoginErrorData;
import com.platform.usercenter.third.data.ThirdBindLoginResp;
import com.platform.usercenter.third.data.ThirdLoginResp;
import com.platform.usercenter.third.data.ThirdUpgradeLoginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Retrofit builds the implementation at run time from these annotations. The paths are relative,
 * so they resolve against the base URL of whichever Retrofit instance creates the service.
 * Retrofit has no built-in LiveData return type, so that instance needs a call adapter factory
 * that can produce LiveData<ApiResponse<...>>; without one, calling a method fails. Versions live
 * in each path: most calls use v8.1, checkRegister uses v8.24 and upgradeLogin uses v8.8. Moving
 * one endpoint to another version therefore means editing only its own annotation.
 */
public interface ThirdApiService {

    /**
     * 绑定
     */
    @POST("api/third-party/v8.1/bind")
    LiveData<ApiResponse<CoreResponseAndError<BindBean.Response, BindBean.ErrorData>>> bind(
            @Body BindBean.Request param);

    /**
     * 校验验证码
     */
    @POST("api/third-party/v8.1/check-bind-mobile-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckBindMobileValidateCodeBean.Response>>> checkBindCode(
            @Body CheckBindMobileValidateCodeBean.Request param);


    /**
     * 校验验证码
     */
    @POST("api/third-party/v8.1/check-validate-code-and-userstatus")
    LiveData<ApiResponse<CoreResponseAndError<CheckValidateCodeAndUserstatusBean.Response,
            CheckValidateCodeAndUserstatusBean.ErrorData>>> checkLoginCode(
            @Body CheckValidateCodeAndUserstatusBean.Request param);

    /**
     * 校验注册
     */
    @POST("api/third-party/v8.1/check-register-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckRegisterValidateCodeBean.Response>>> checkRegisterCode(
            @Body CheckRegisterValidateCodeBean.Request param);

    /**
     * 获取列表
     */
    @POST("api/third-party/v8.1/list-binded-info")
    LiveData<ApiResponse<CoreResponse<List<ListBindedInfoBean.Response>>>> queryThirdBindInfo(
            @Body ListBindedInfoBean.Request param);

    /**
     * 校验密码
     */
    @POST("api/third-party/v8.1/validate-password")
    LiveData<ApiResponse<CoreResponse<ValidatePasswordBean.Response>>> checkPwd(
            @Body ValidatePasswordBean.Request param);

    /**
     * 设置密码
     */
    @POST("api/third-party/v8.1/set-password")
    LiveData<ApiResponse<CoreResponse<SetPasswordBean.Response>>> setPwd(
            @Body SetPasswordBean.Request param);

    /**
     * 绑定并登录
     */
    @POST("api/idauth")
    LiveData<ApiResponse<SetPwdAndLoginResponse>> idAuth(
            @Body IdAuthReq param);


    /**
     * 解绑
     */
    @POST("api/third-party/v8.1/unbind")
    LiveData<ApiResponse<CoreResponseAndError<String, String>>> unbind(
            @Body AccountListUnBindParam param);

    /**
     * 获取支持语音验证码的国家码
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode(
            @Body ConfigurationBean.Request param);

    /**
     * Overload of the call above, with the same path and the same ArrayList<String> result but a
     * BaseParam body instead of ConfigurationBean.Request. Java picks between the two from the
     * declared type of the argument, so a value typed as BaseParam binds here. Which fields reach
     * the server depends on how the converter serializes the object that was passed. Retrofit
     * parses each method on its own, so two methods with one name and path are accepted.
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode(
            @Body BaseParam baseParam);

    /**
     * 根据三方token登录
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<CheckAndLoginBean.Response, CheckAndLoginBean.ErrorData>>> idAuthCheckAndLogin(@Body IdAuthReq param);

    /**
     * 三方注册，手机号绑定
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<BindMobileAndLoginBean.Response, BindMobileAndLoginBean.ErrorData>>> idAuthRegiserBind(@Body IdAuthReq param);


    /**
     * 三方注册
     */
    @POST("api/third-party/v8.24/check-register")
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterBean.Response, CheckRegisterBean.ErrorData>>> checkRegister(@Body CheckRegisterBean.Request param);

    /**
     * 三方升级
     */
    @POST("api/v8.8/login")
    LiveData<ApiResponse<CoreResponse<ThirdUpgradeLoginBean.Response>>> upgradeLogin(
            @Body ThirdUpgradeLoginBean.Request param);

    /**
     * 第三方登录发送短信
     */
    @POST("api/third-party/v8.1/send-login-validate-code")
    LiveData<ApiResponse<CoreResponse<SendLoginValidateCodeBean.Response>>> sendLoginCode(
            @Body SendLoginValidateCodeBean.Request param);

    /**
     * 第三方登录发送注册短信
     */
    @POST("api/third-party/v8.1/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterValidateCodeBean.Response>>> sendRegisterCode(
            @Body SendRegisterValidateCodeBean.Request param);

    /**
     * 第三方登录发送绑定短信
     */
    @POST("api/third-party/v8.1/send-bind-mobile-validate-code")
    LiveData<ApiResponse<CoreResponseAndError<SendBindMobileValidateCodeBean.Response, String>>> sendCodeBind(
            @Body SendBindMobileValidateCodeBean.Request param);

    /**
     * 三方绑定手机号登陆
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<ThirdBindLoginResp, ErrorData>>> idAuthThirdBind(
            @Body IdAuthReq param);

    /**
     * 三方登录
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponseAndError<ThirdLoginResp, LoginErrorData>>> idAuthThirdLogin(
            @Body IdAuthReq param);


}
