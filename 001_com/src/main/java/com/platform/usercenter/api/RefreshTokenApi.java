/*
 * Declares the Retrofit endpoints behind sign-in and credential renewal: ID authentication,
 * fetching a logout ticket, looking up user info with an expired token, refreshing the login,
 * secondary and reset-password tokens, sending re-login verification codes, and an all-token
 * refresh. Every method except tokenRefreshAll returns LiveData, so the Retrofit instance that
 * builds this interface needs a call adapter that produces LiveData. The interface-level
 * @TraceController gives CoreResponse as the default response class. The methods that carry their
 * own @TraceController naming CoreResponseAndError replace that default with the two-type
 * success-and-error wrapper.
 */
package com.platform.usercenter.api;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import com.oplus.modularkit.request.netrequest.annotation.NoIntercept;
import com.platform.usercenter.account.interceptor.TokenVerificationInterceptor;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;
import com.platform.usercenter.data.DiffLoginResult;
import com.platform.usercenter.data.GetTicketBean;
import com.platform.usercenter.data.RefreshSecondaryTokenBean;
import com.platform.usercenter.data.RefreshTicket;
import com.platform.usercenter.data.RefreshTokenBean;
import com.platform.usercenter.data.ResetPasswordRefreshTokenBean;
import com.platform.usercenter.data.SecondRedirectUrlErrorData;
import com.platform.usercenter.data.SendVerifyCodeBean;
import com.platform.usercenter.data.TokenRefresh;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.data.request.IdAuthReq;
import com.platform.usercenter.data.request.QueryUserinfoTokenBean;
import com.platform.usercenter.tracker.annotation.TraceController;

/**
 * @ClassName RefreshTokenApi
 */
@TraceController(response = CoreResponse.class)
public interface RefreshTokenApi {
    /**
     * 1.登录入口
     */
    @POST("api/idauth")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(@Body IdAuthReq request);

    /**
     * Posts to the same api/idauth endpoint as the single-argument idAuth, but also sends four
     * caller-supplied headers: Report-Context, X-BIZ-PACKAGE, X-BIZ-VERSION and X-BIZ-APPKEY. If
     * any of these arguments is null, Retrofit leaves that header out of the request rather than
     * sending an empty value.
     */
    @POST("api/idauth")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(
            @Header("Report-Context") String token,
            @Header("X-BIZ-PACKAGE") String packageName,
            @Header("X-BIZ-VERSION") String versionName,
            @Header("X-BIZ-APPKEY") String appKey,
            @Body IdAuthReq request);

    /**
     * The path has no leading slash, so Retrofit appends it to the path of the configured base URL
     * instead of resolving it from the host root.
     */
    @POST("api/v8.1/logout/get-ticket")
    LiveData<ApiResponse<CoreResponse<GetTicketBean.Response>>> getTicket(@Body GetTicketBean.Request request);

    /**
     * 查询过期token
     *
     * @param request
     * @return
     */
    @POST("api/relogin/v8.9/query-userinfo-by-overtime-token")
    LiveData<ApiResponse<CoreResponse<QueryUserinfoTokenBean.Response>>> queryUserInfoByOvertimeToken(@Body QueryUserinfoTokenBean.Request request);


    /**
     * 5.刷新登录凭证
     */
    @POST("api/v8.24/token/refresh-token")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData>>> refreshToken(@Body RefreshTokenBean.Request request);


    /**
     * 8.发送验证码
     */
    @POST("api/relogin/v8.9/send-verify-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> sendVerifyCode(@Body SendVerifyCodeBean.Request requset);

    /**
     * Header-carrying overload of sendVerifyCode for the same endpoint. Unlike the idAuth
     * overload, it takes no app key, so no X-BIZ-APPKEY header is sent.
     */
    @POST("api/relogin/v8.9/send-verify-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> sendVerifyCode(@Header("Report-Context") String token,
            @Header("X-BIZ-PACKAGE") String packageName,
            @Header("X-BIZ-VERSION") String versionName,
            @Body SendVerifyCodeBean.Request requset);


    /**
     * Unlike the other token paths here, this path has no "api/" prefix. It therefore resolves to
     * a different location under the base URL than the endpoints that start with "api/".
     */
    @POST("v6.1/token/refresh-secondary-token")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>>> refreshSecondaryToken(@Body RefreshSecondaryTokenBean.Request request);


    /**
     * 29.刷票据
     */
    @Deprecated
    @POST("v8.1/token/refresh-ticket")
    LiveData<ApiResponse<CoreResponse<RefreshTicket.Response>>> refreshTicket(@Body RefreshTicket.Request request);


    /**
     * 33.忘密码刷新令牌
     */
    @POST("api/reset-password/refresh-token")
    LiveData<ApiResponse<CoreResponseAndError<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.ErrorData>>> resetPasswordRefreshToken(@Body ResetPasswordRefreshTokenBean.Request request);

    /**
     * Same endpoint and types as the single-argument resetPasswordRefreshToken, with the four
     * business headers added.
     */
    @POST("api/reset-password/refresh-token")
    LiveData<ApiResponse<CoreResponseAndError<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.ErrorData>>> resetPasswordRefreshToken(
                    @Header("Report-Context") String token,
                    @Header("X-BIZ-PACKAGE") String packageName,
                    @Header("X-BIZ-VERSION") String versionName,
                    @Header("X-BIZ-APPKEY") String appKey,
                    @Body     ResetPasswordRefreshTokenBean.Request request);

    @NoIntercept(TokenVerificationInterceptor.class)
    @POST("api/token/all/refresh")
    retrofit2.Call<CoreResponseAndError<TokenRefresh.Response,
            TokenRefresh.ErrorData>> tokenRefreshAll(@Header("X-BIZ-PACKAGE") String packageName,
                                                     @Header("X-BIZ-VERSION") String versionName,
                                                     @Header("X-BIZ-APPKEY") String appKey,
                                                     @Header("Report-Context") @Nullable String token,
                                                     @Body TokenRefresh.Request request);

}
