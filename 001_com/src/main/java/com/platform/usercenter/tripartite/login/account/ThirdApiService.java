/*
 * Declares the Retrofit endpoints that the third-party account login, registration, binding,
 * unbinding and list flows post to. Each method sends one request object as the POST body and
 * returns the reply wrapped in LiveData<AuthenticationContract<...>>. Every path lacks a leading
 * slash, so it resolves against the base URL of the Retrofit instance that builds this interface.
 * That instance also needs a call adapter that can produce LiveData, because Retrofit does not
 * return LiveData on its own. Replies come back as CoreResponse<T>, with one data type, or as
 * CoreResponseAndError<T, E>, which adds a second type such as CheckRegisterResponse.ErrorData.
 */
package com.platform.usercenter.tripartite.login.account;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.AuthenticationContract;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.tripartite.login.account.bean.entity.AccountBean;
import com.platform.usercenter.tripartite.login.account.bean.base.BaseParam;
import com.platform.usercenter.tripartite.login.account.bean.request.AccountListUnBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindAndLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.BindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckCodeBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckLoginCodeParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckPwdParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckRegisterCodeParam;
import com.platform.usercenter.tripartite.login.account.bean.request.CheckRegisterParam;
import com.platform.usercenter.tripartite.login.account.bean.request.GetBindListParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeBindParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SendCodeRegisterParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SetPwdAndLoginParam;
import com.platform.usercenter.tripartite.login.account.bean.request.SetPwdParam;
import com.platform.usercenter.tripartite.login.account.bean.response.BindLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.BindMobileLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.BindResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckLoginCodeResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckPwdResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterCodeData;
import com.platform.usercenter.tripartite.login.account.bean.response.CheckRegisterResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SendCodeResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SetPwdAndLoginResponse;
import com.platform.usercenter.tripartite.login.account.bean.response.SetPwdResponse;
import com.platform.usercenter.tripartite.login.data.ErrorData;
import com.platform.usercenter.tripartite.login.data.LoginErrorData;
import com.platform.usercenter.tripartite.login.data.ThirdBindLoginResp;
import com.platform.usercenter.tripartite.login.data.ThirdLoginResp;
import com.platform.usercenter.tripartite.login.data.request.LoginParam;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Body;

/**
 * The first three methods stand apart. getHomeServiceList posts an untyped Map, so the caller
 * chooses every key, and its data comes back as a raw String for the caller to parse.
 * checkRegister and thirdLogin each carry a typed second part next to their result.
 */
public interface ThirdApiService {


    /**
     * v8.0 方案，拉取可用的运营资源列表
     */
    @POST("api/client/v8.0/operating-resource-list")
    LiveData<AuthenticationContract<CoreResponse<String>>> getHomeServiceList(@Body Map map);

    /**
     * 判断三方账号是否注册过
     */
    @POST("api/third-party/v8.1/check-register")
    LiveData<AuthenticationContract<CoreResponseAndError<CheckRegisterResponse.Data, CheckRegisterResponse.ErrorData>>>
    checkRegister(@Body CheckRegisterParam checkRegisterParam);


    /**
     * 三方账号登录
     */
    @POST("api/third-party/v8.1/login")
    LiveData<AuthenticationContract<CoreResponseAndError<ThirdLoginResp, LoginErrorData>>> thirdLogin(@Body LoginParam loginParam);


    /**
     * The captcha type chosen in SendCodeRegisterParam travels in the body. The reply holds only
     * SendCodeResponse.Data, with no second type, unlike sendCodeBind.
     */
    @POST("api/third-party/v8.1/send-register-validate-code")
    LiveData<AuthenticationContract<CoreResponse<SendCodeResponse.Data>>> sendRegisterCode(@Body SendCodeRegisterParam param);


    /**
     * Reads its reply into CheckRegisterCodeData, the same data type that checkBindCode uses.
     */
    @POST("api/third-party/v8.1/check-register-validate-code")
    LiveData<AuthenticationContract<CoreResponse<CheckRegisterCodeData>>> checkRegisterCode(@Body CheckRegisterCodeParam param);

    /**
     * Unlike its neighbours, SetPwdAndLoginResponse is the whole reply type inside
     * AuthenticationContract, with no CoreResponse wrapper, so that class must match the full body
     * the server returns.
     */
    @POST("api/third-party/v8.1/set-password-and-login")
    LiveData<AuthenticationContract<SetPwdAndLoginResponse>> setPwdAndLogin(@Body SetPwdAndLoginParam param);

    /**
     * The body holds the password from SetPwdParam plus the fields it inherits from
     * AccountBaseResponse.
     */
    @POST("api/third-party/v8.1/set-password")
    LiveData<AuthenticationContract<CoreResponse<SetPwdResponse.Data>>> setPwd(@Body SetPwdParam param);

    /**
     * The body carries the packages array that CheckLoginParam filled when it was constructed.
     */
    @POST("api/third-party/v8.1/check-and-login")
    LiveData<AuthenticationContract<CoreResponseAndError<CheckLoginResponse.Data, CheckLoginResponse.ErrorData>>> checkAndLogin(@Body CheckLoginParam param);

    @POST("api/third-party/v8.1/send-login-validate-code")
    LiveData<AuthenticationContract<CoreResponse<SendCodeResponse.Data>>> sendLoginCode(@Body SendCodeLoginParam param);

    /**
     * The body pairs the entered validateCode with the inherited processToken, which
     * CheckLoginCodeParam exposes through its own getter and setter.
     */
    @POST("api/third-party/v8.1/check-validate-code-and-userstatus")
    LiveData<AuthenticationContract<CoreResponseAndError<CheckLoginCodeResponse.Data, CheckLoginCodeResponse.ErrorData>>> checkLoginCode(@Body CheckLoginCodeParam param);

    /**
     * bindLoginNew and bindLogin post to the same bind-and-login path. They differ in the request
     * class (this one comes from the login.data.request package) and in the type the reply data is
     * read into, so the method the caller picks decides both.
     */
    @POST("api/third-party/v8.1/bind-and-login")
    LiveData<AuthenticationContract<CoreResponseAndError<ThirdBindLoginResp, ErrorData>>> bindLoginNew(@Body com.platform.usercenter.tripartite.login.data.request.BindLoginParam param);
    @POST("api/third-party/v8.1/bind-and-login")
    LiveData<AuthenticationContract<CoreResponseAndError<BindLoginResponse.Data, ErrorData>>> bindLogin(@Body BindLoginParam param);

    /**
     * Carries the entered password in CheckPwdParam.
     */
    @POST("api/third-party/v8.1/validate-password")
    LiveData<AuthenticationContract<CoreResponse<CheckPwdResponse.Data>>> checkPwd(@Body CheckPwdParam param);

    /**
     * Here the second type argument is a plain String rather than a dedicated class.
     */
    @POST("api/third-party/v8.1/send-bind-mobile-validate-code")
    LiveData<AuthenticationContract<CoreResponseAndError<SendCodeResponse.Data, String>>> sendCodeBind(@Body SendCodeBindParam param);

    /**
     * The body carries bindConfirm and the supported package list from BindAndLoginParam.
     */
    @POST("api/third-party/v8.1/bind-mobile-and-login")
    LiveData<AuthenticationContract<CoreResponseAndError<BindMobileLoginResponse.Data, BindMobileLoginResponse.ErrorData>>> bindAndLogin(@Body BindAndLoginParam param);

    @POST("api/third-party/v8.1/check-bind-mobile-validate-code")
    LiveData<AuthenticationContract<CoreResponse<CheckRegisterCodeData>>> checkBindCode(@Body CheckCodeBindParam param);


    /**
     * A successful reply is read directly into an AccountBean.
     */
    @POST("api/third-party/v8.1/bind")
    LiveData<AuthenticationContract<CoreResponseAndError<AccountBean, BindResponse.ErrorData>>> bind(@Body BindParam param);


    /**
     * Posts to the captcha configuration path, not a third-party one. The body holds only
     * userToken from BaseParam, and the reply data is read as an ArrayList<String>.
     */
    @POST("api/captcha/v8.1/configuration")
    LiveData<AuthenticationContract<CoreResponse<ArrayList<String>>>> getVoiceCodeCountryCode(@Body BaseParam param);

    /**
     * Uses the same list-binded-info path and body as getBindList and differs only in declaring
     * List rather than ArrayList for the data.
     */
    @POST("api/third-party/v8.1/list-binded-info")
    LiveData<AuthenticationContract<CoreResponse<List<AccountBean>>>> queryThirdBindInfo(@Body GetBindListParam param);

    @POST("api/third-party/v8.1/list-binded-info")
    LiveData<AuthenticationContract<CoreResponse<ArrayList<AccountBean>>>> getBindList(@Body GetBindListParam param);

    /**
     * Both the data type and the second type argument are read as plain Strings.
     */
    @POST("api/third-party/v8.1/unbind")
    LiveData<AuthenticationContract<CoreResponseAndError<String, String>>> unbind(@Body AccountListUnBindParam param);
}
