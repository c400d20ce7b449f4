package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.i;
import com.jalrovik.lt.o;
import com.platform.usercenter.account.config.param.BaseParam;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.CheckRegisterCodeData;
import com.platform.usercenter.data.CheckRegisterResponse;
import com.platform.usercenter.data.FreePwdResponse;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendCodeResponse;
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
    @o("api/v8.5/skip-set-password")
    LiveData<ApiResponse<CoreResponse<Boolean>>> skipSetPwd(@a_2 SkipSetPwd requset);

    /**
     * 单点登录登记免密码第二阶段：1.忘记密码点击重置密码按钮，根据IDaAuth接口跳转到重置密码界面成功后，调用此接口
     * 2.第一次跳过密码之后，当天记录过期，调用此接口
     * @param requset
     * @return
     */
    @o("api/v8.5/set-password")
    LiveData<ApiResponse<CoreResponse<Boolean>>> setPwd(@a_2 SetPwd requset);



    /**
     * 登录/注册
     * @param requset
     * @return
     */
    @o("api/v8.5/free-pwd/register-and-login")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> registerAndLoginForNormalFreePass(@a_2 NormalRegisterAndLogin.Request requset);

    /**
     * 一键登录/注册
     * @param requset
     * @return
     */
    @o("api/v8.5/free-pwd/onekey/register-and-login")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> registerAndLoginForFreePass(@a_2 OneKeyRegisterAndLogin.Request requset);


    /**
     * Three methods in this interface post to api/idauth: idAuth twice with FreePwdResponse and
     * idAuthForRegister with UserInfo. RefreshTokenApi and ThirdAccountApi hit the same path with
     * other result types. The method to call depends on which data class the response should be
     * parsed into. The path and request type alone do not decide it.
     */
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> idAuth(@a_2 IdAuthReq request);


    /**
     * Overload of idAuth above with token, package, version and app key passed per call in that
     * order. This is the reverse of RefreshTokenApi.tokenRefreshAll, where the token comes last.
     * All four are Strings, so a wrong order still compiles.
     */
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponse<FreePwdResponse>>> idAuth(@i("Report-Context") String token,
            @i("X-BIZ-PACKAGE") String packageName,
            @i("X-BIZ-VERSION") String versionName,
            @i("X-BIZ-APPKEY") String appKey,
            @a_2 IdAuthReq requset
    );


    /**
     * 注册解绑
     * @param requset
     * @return
     */
    @o("api/idauth")
    LiveData<ApiResponse<CoreResponse<UserInfo>>> idAuthForRegister(@a_2 IdAuthReq requset);



    /**
     * 注册 7.
     * 设置密码并登录
     */
    @o("v8.4/register/setPasswordAndLogin")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, RegisterSetPasswordAndLoginOldBean.RegisterErrorData>>> registerSetPasswordAndLogin(@a_2 RegisterSetPasswordAndLoginOldBean.Request request);


    /**
     * 注册 4. 根据国家码获取支持语音验证码的区域
     */
    @o("api/captcha/v8.1/configuration")
    LiveData<ApiResponse<CoreResponse<ArrayList<String>>>> getSupportVoiceCountryCode(@a_2 BaseParam requset);

    /**
     * 注册 8.
     * 第三方登录 快速注册时，获取验证码时被图形验证
     */
    @o("api/third-party/v8.1/check-register-validate-code")
    LiveData<ApiResponse<CoreResponse<CheckRegisterCodeData>>> checkThirdRegisterCode(@a_2 CheckCodeBindParam request);

    /**
     * 注册 4.1  sdk内部实现发送注册时的验证码
     */
    @o("api/register/v8.2/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> sendRegisterVerifyCode(@a_2 SendRegisterVerifyCodeBean.Request requset);

    /**
     * Overload of sendRegisterVerifyCode on the same path and with the same result type. The four
     * String values go in the order token, package, version, app key. A swap is not caught at
     * compile time.
     */
    @o("api/register/v8.2/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendRegisterVerifyCodeBean.SendRegisterVerifyCodeResult>>> sendRegisterVerifyCode(
            @i("Report-Context") String token,
            @i("X-BIZ-PACKAGE") String packageName,
            @i("X-BIZ-VERSION") String versionName,
            @i("X-BIZ-APPKEY") String appKey,
            @a_2 SendRegisterVerifyCodeBean.Request requset
    );



    /**
     * 注册 8.
     * 第三方注册时（包括绑定、快速注册）发送验证码接口
     */
    @o("api/third-party/v8.1/send-register-validate-code")
    LiveData<ApiResponse<CoreResponse<SendCodeResponse.Data>>> sendThirdRegisterCode(@a_2 SendCodeRegisterParam request);


    /**
     * 注册 4.4 验证验证码是否正确
     */
    @o("api/register/v8.2/verify-register-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> verifyRegisterVerifyCode(@a_2 VerifyRegisterVerifyCodeBean.Request requset);


    /**
     * Overload of verifyRegisterVerifyCode on the same path. It takes the same four String values
     * in the same order as the sendRegisterVerifyCode overload, so the two flows can pass those
     * values through unchanged.
     */
    @o("api/register/v8.2/verify-register-validate-code")
    LiveData<ApiResponse<CoreResponse<VerifyRegisterVerifyCodeBean.VerifyRegisterVerifyCodeResult>>> verifyRegisterVerifyCode(
            @i("Report-Context") String token,
            @i("X-BIZ-PACKAGE") String packageName,
            @i("X-BIZ-VERSION") String versionName,
            @i("X-BIZ-APPKEY") String appKey,
            @a_2 VerifyRegisterVerifyCodeBean.Request requset
    );


    /**
     * 注册 12.
     * 注册前检查账号是否存在
     */
    @o("api/third-party/v8.24/check-register")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>> thirdCheckRegister(@a_2 CheckRegisterParam request);

    /**
     * 注册 8.
     * 校验注册短信验证码
     */
    @o("api/register/v8.4/verify-validate-code")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<RegisterVerifyValidateCodeBean.Result, SecondRedirectUrlErrorData>>> verifyVerifyCode4RegisterSms(@a_2 RegisterVerifyValidateCodeBean.Request request);


    /**
     * 注销 拉取账号列表
     */
    @o("/api/user/current-account")
    LiveData<ApiResponse<CoreResponse<RegisterGetUnbindAccountBean.RegisterGetUnbindAccountResult>>> unbindAccount(@a_2 RegisterGetUnbindAccountBean.Request requset);


    /**
     * 注册 12.3  sdk内部实现发送注册时的验证码
     */
    @o("api/register/v8.4/send-validate-code")
    LiveData<ApiResponse<CoreResponse<RegisterSendVerifyCodeBean.RegisterSendVerifyCodeResult>>> sendVerifyCode4RegisterSms(@a_2 RegisterSendValidateCodeBean.Request requset);

}
