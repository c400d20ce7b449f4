/*
 * Declares the Retrofit endpoints for account registration and password-free sign-in. These cover
 * skipping or setting a password, one-key and normal register-and-login, ID authentication, and
 * fetching the regions that support voice verification codes. They also cover sending and
 * verifying registration codes, both the SDK's own and third-party ones, checking whether an
 * account already exists, and listing accounts before unbinding. Three methods post to api/idauth,
 * and each asks the converter to parse the reply into its own data type, so the caller chooses the
 * method by the response shape it expects. Methods with their own @TraceController naming
 * CoreResponseAndError override the interface default of CoreResponse.
 */
package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.platform.usercenter.account.configcenter.data.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.CheckCodeBindParam;
import com.platform.usercenter.data.request.CheckRegisterParam;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.NormalRegisterAndLogin;
import com.platform.usercenter.data.request.OneKeyRegisterAndLogin;
import com.platform.usercenter.data.request.RegisterGetUnbindAccountBean;
import com.platform.usercenter.data.request.RegisterSendValidateCodeBean;
import com.platform.usercenter.data.request.RegisterSendVerifyCodeBean;
import com.platform.usercenter.data.request.RegisterSetPasswordAndLoginOldBean;
import com.platform.usercenter.data.request.RegisterVerifyValidateCodeBean;
import com.platform.usercenter.data.request.SendCodeRegisterParam;
import com.platform.usercenter.data.request.SendRegisterVerifyCodeBean;
import com.platform.usercenter.data.request.SetPwd;
import com.platform.usercenter.data.request.SkipSetPwd;
import com.platform.usercenter.data.request.VerifyRegisterVerifyCodeBean;
import com.platform.usercenter.tracker.annotation.TraceController;

import java.util.ArrayList;

/**
 * @ClassName RegisterApi
 */
@TraceController(response = CoreResponse.class)
public interface RegisterApi {


    /**
     * 单点登录登记免密码第二阶段：1.跳过设置密码功能，2.已遗忘密码，跳转输入密码，成功后调用此接口
     * @param requset
     * @return
     */
    @POST("api/v8.5/skip-set-password")
    LiveData<ApiResponse<CoreResponse<Boolean>>> skipSetPwd(@Body SkipSetPwd requset);

    /**
     * 单点登录登记免密码第二阶段：1.忘记密码点击重置密码按钮，根据IDaAuth接口跳转到重置密码界面成功后，调用此接口
     * 2.第一次跳过密码之后，当天记录过期，调用此接口
     * @param requset
     * @return
     */
    @POST("api/v8.5/set-password")
    LiveData<ApiResponse<CoreResponse<Boolean>>> setPwd(@Body SetPwd requset);



    /**
     * 登录/注册
     * @param requset
     * @return
     */
    @POST("api/v8.5/free-pwd/register-and-login")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> registerAndLoginForNormalFreePass(@Body NormalRegisterAndLogin.Request requset);

    /**
     * 一键登录/注册
     * @param requset
     * @return
     */
    @POST("api/v8.5/free-pwd/onekey/register-and-login")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> registerAndLoginForFreePass(@Body OneKeyRegisterAndLogin.Request requset);


    /**
     * Shares api/idauth with the two methods below but decodes the data as FreePwdResponse,
     * whereas idAuthForRegister decodes the same endpoint as UserInfo. Which fields come through
     * depends on how the JSON converter maps the server reply onto each type.
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> idAuth(@Body IdAuthReq request);


    /**
     * Header-carrying variant of idAuth. It sends Report-Context, X-BIZ-PACKAGE, X-BIZ-VERSION and
     * X-BIZ-APPKEY alongside the body, and Retrofit omits any of these headers whose argument is
     * null. The request body and the FreePwdResponse result type are the same as in the
     * single-argument form.
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> idAuth(@Header("Report-Context") String token,
            @Header("X-BIZ-PACKAGE") String packageName,
            @Header("X-BIZ-VERSION") String versionName,
            @Header("X-BIZ-APPKEY") String appKey,
            @Body IdAuthReq requset
    );


    /**
     * 注册解绑
     * @param requset
     * @return
     */
    @POST("api/idauth")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> idAuthForRegister(@Body IdAuthReq requset);



    /**
     * 注册 7.
     * 设置密码并登录
     */
    @POST("v8.4/register/setPasswordAndLogin")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>>> registerSetPasswordAndLogin(@Body RegisterSetPasswordAndLoginOldBean.Request request);


    /**
     * 注册 4. 根据国家码获取支持语音验证码的区域
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getSupportVoiceCountryCode(@Body BaseParam requset);

    /**
     * 注册 8.
     * 第三方登录 快速注册时，获取验证码时被图形验证
     */
    @POST("api/third-party/v8.1/check-register-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckRegisterCodeData>>> checkThirdRegisterCode(@Body CheckCodeBindParam request);

    /**
     * 注册 4.1  sdk内部实现发送注册时的验证码
     */
    @POST("api/register/v8.2/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> sendRegisterVerifyCode(@Body SendRegisterVerifyCodeBean.Request requset);

    @POST("api/register/v8.2/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> sendRegisterVerifyCode(
            @Header("Report-Context") String token,
            @Header("X-BIZ-PACKAGE") String packageName,
            @Header("X-BIZ-VERSION") String versionName,
            @Header("X-BIZ-APPKEY") String appKey,
            @Body SendRegisterVerifyCodeBean.Request requset
    );



    /**
     * 注册 8.
     * 第三方注册时（包括绑定、快速注册）发送验证码接口
     */
    @POST("api/third-party/v8.1/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> sendThirdRegisterCode(@Body SendCodeRegisterParam request);


    /**
     * 注册 4.4 验证验证码是否正确
     */
    @POST("api/register/v8.2/verify-register-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> verifyRegisterVerifyCode(@Body VerifyRegisterVerifyCodeBean.Request requset);


    /**
     * Header-carrying overload of verifyRegisterVerifyCode. A null header argument is left out of
     * the request, so callers may pass null for values they lack.
     */
    @POST("api/register/v8.2/verify-register-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> verifyRegisterVerifyCode(
            @Header("Report-Context") String token,
            @Header("X-BIZ-PACKAGE") String packageName,
            @Header("X-BIZ-VERSION") String versionName,
            @Header("X-BIZ-APPKEY") String appKey,
            @Body VerifyRegisterVerifyCodeBean.Request requset
    );


    /**
     * 注册 12.
     * 注册前检查账号是否存在
     */
    @POST("api/third-party/v8.24/check-register")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> thirdCheckRegister(@Body CheckRegisterParam request);

    /**
     * 注册 8.
     * 校验注册短信验证码
     */
    @POST("api/register/v8.4/verify-validate-code")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>>> verifyVerifyCode4RegisterSms(@Body RegisterVerifyValidateCodeBean.Request request);


    /**
     * 注销 拉取账号列表
     */
    @POST("/api/user/current-account")
    LiveData<ApiResponse<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>>> unbindAccount(@Body RegisterGetUnbindAccountBean.Request requset);


    /**
     * 注册 12.3  sdk内部实现发送注册时的验证码
     */
    @POST("api/register/v8.4/send-validate-code")
    LiveData<ApiResponse<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>>> sendVerifyCode4RegisterSms(@Body RegisterSendValidateCodeBean.Request requset);

}
