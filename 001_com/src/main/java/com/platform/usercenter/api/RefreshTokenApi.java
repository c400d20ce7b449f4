package com.platform.usercenter.api;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.i;
import com.jalrovik.lt.o;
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
    @o("api/idauth")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(@a_2 IdAuthReq request);

    /**
     * Same api/idauth path as the one-argument idAuth above. This overload takes the
     * Report-Context token and the package, version and app key strings per call. All four are
     * plain Strings, so swapping two of them still compiles; keep token, package, version, app key
     * in that order.
     */
    @o("api/idauth")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<UserInfo, SecondRedirectUrlErrorData>>> idAuth(
            @i("Report-Context") String token,
            @i("X-BIZ-PACKAGE") String packageName,
            @i("X-BIZ-VERSION") String versionName,
            @i("X-BIZ-APPKEY") String appKey,
            @a_2 IdAuthReq request);

    @o("api/v8.1/logout/get-ticket")
    LiveData<ApiResponse<CoreResponse<GetTicketBean.Response>>> getTicket(@a_2 GetTicketBean.Request request);

    /**
     * 查询过期token
     *
     * @param request
     * @return
     */
    @o("api/relogin/v8.9/query-userinfo-by-overtime-token")
    LiveData<ApiResponse<CoreResponse<QueryUserinfoTokenBean.Response>>> queryUserInfoByOvertimeToken(@a_2 QueryUserinfoTokenBean.Request request);


    /**
     * 5.刷新登录凭证
     */
    @o("api/v8.24/token/refresh-token")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<DiffLoginResult, RefreshTokenBean.ErrorData>>> refreshToken(@a_2 RefreshTokenBean.Request request);


    /**
     * 8.发送验证码
     */
    @o("api/relogin/v8.9/send-verify-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> sendVerifyCode(@a_2 SendVerifyCodeBean.Request requset);

    /**
     * Overload of sendVerifyCode on the same path. Unlike the idAuth overload, it takes no
     * X-BIZ-APPKEY value, only token, package and version.
     */
    @o("api/relogin/v8.9/send-verify-code")
    LiveData<ApiResponse<CoreResponse<SendVerifyCodeBean.Response>>> sendVerifyCode(@i("Report-Context") String token,
            @i("X-BIZ-PACKAGE") String packageName,
            @i("X-BIZ-VERSION") String versionName,
            @a_2 SendVerifyCodeBean.Request requset);


    @o("v6.1/token/refresh-secondary-token")
    @TraceController(response = CoreResponseAndError.class)
    LiveData<ApiResponse<CoreResponseAndError<RefreshSecondaryTokenBean.Response, RefreshSecondaryTokenBean.ErrorData>>> refreshSecondaryToken(@a_2 RefreshSecondaryTokenBean.Request request);


    /**
     * 29.刷票据
     */
    @Deprecated
    @o("v8.1/token/refresh-ticket")
    LiveData<ApiResponse<CoreResponse<RefreshTicket.Response>>> refreshTicket(@a_2 RefreshTicket.Request request);


    /**
     * 33.忘密码刷新令牌
     */
    @o("api/reset-password/refresh-token")
    LiveData<ApiResponse<CoreResponseAndError<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.ErrorData>>> resetPasswordRefreshToken(@a_2 ResetPasswordRefreshTokenBean.Request request);

    /**
     * Overload of resetPasswordRefreshToken on the same path, with the token, package, version and
     * app key strings in the same order as the idAuth overload.
     */
    @o("api/reset-password/refresh-token")
    LiveData<ApiResponse<CoreResponseAndError<ResetPasswordRefreshTokenBean.Response, ResetPasswordRefreshTokenBean.ErrorData>>> resetPasswordRefreshToken(
                    @i("Report-Context") String token,
                    @i("X-BIZ-PACKAGE") String packageName,
                    @i("X-BIZ-VERSION") String versionName,
                    @i("X-BIZ-APPKEY") String appKey,
                    @a_2     ResetPasswordRefreshTokenBean.Request request);

    @NoIntercept(TokenVerificationInterceptor.class)
    @o("api/token/all/refresh")
    com.jalrovik.jt.a_2<CoreResponseAndError<TokenRefresh.Response,
            TokenRefresh.ErrorData>> tokenRefreshAll(@i("X-BIZ-PACKAGE") String packageName,
                                                     @i("X-BIZ-VERSION") String versionName,
                                                     @i("X-BIZ-APPKEY") String appKey,
                                                     @i("Report-Context") @Nullable String token,
                                                     @a_2 TokenRefresh.Request request);

}
