/*
 * Declares the Retrofit endpoints that exchange tickets for tokens, upgrade a oneplus token,
 * refresh tokens and refresh after a password reset. AcTokenRemoteRepository builds the
 * implementation via RetrofitCallHelper and passes each Call to executeWithInfo. Only ticket2Token
 * and tokenRefreshAll take a @HeaderMap, so callers can add headers for each call. Under
 * Retrofit's URL resolution, paths that start with a slash replace the base URL's path, and the
 * others resolve relative to it.
 */
package com.platform.account.token.manager.api;

import com.oplus.account.netrequest.annotation.AcIgnoreIntercept;
import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcLoginByTicketRequest;
import com.platform.account.token.manager.api.bean.AcOpTokenUpgradeRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenRequest;
import com.platform.account.token.manager.api.bean.AcResetPdRefreshTokenResponse;
import com.platform.account.token.manager.api.bean.AcTicket2TokenRequest;
import com.platform.account.token.manager.api.bean.AcTicket2TokenResponse;
import com.platform.account.token.manager.api.bean.AcTokenRefreshRequest;
import com.platform.account.token.manager.api.bean.AcTokenRefreshResponse;

import java.util.Map;

import annotation.AccessTokenRequired;
import annotation.NeedIdToken;
import annotation.NeedPrimaryToken;
import annotation.NeedRefreshTicket;
import annotation.NeedRefreshToken;
import annotation.NeedDuid;
import annotation.NeedLocalCheck;

import app.net.interceptor.TokenConvertInterceptor2;
import app.net.interceptor.TokenExpiredInterceptor;
import app.net.interceptor.TokenInvalidInterceptor;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Body;

import retrofit2.Call;

/**
 * <p/>
 * 类 述: Token相关接口
 */
public interface AcTokenApiService {

    /**
     * This is an absolute path. The options map is sent as request headers, and encryption is
     * marked with version V1 instead of the annotation's default used elsewhere.
     */
    @POST("/identity/v1/authn/login")
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> ticket2Token(@HeaderMap Map<String, String> options,
                                                                      @Body AcTicket2TokenRequest request);

    @POST("/identity/v1/authn/login-by-ticket")
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @NeedDuid
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> loginByTicket(@Body AcLoginByTicketRequest request);

    @POST("authorization/v1/token/upgrade-oneplus-token")
    @AcNeedEncrypt
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> opTokenUpgrade(@Body AcOpTokenUpgradeRequest request);

    @AcIgnoreIntercept({TokenConvertInterceptor2.class, TokenExpiredInterceptor.class})
    @POST("authorization/v1/token/refresh")
    @AccessTokenRequired
    @NeedDuid
    @AcNeedEncrypt
    @NeedLocalCheck
    @NeedRefreshToken
    @NeedPrimaryToken
    @NeedRefreshTicket
    Call<AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData>> tokenRefreshAll(@HeaderMap Map<String, String> options,
                                                                                                   @Body AcTokenRefreshRequest request);

    /**
     * Adds TokenInvalidInterceptor to the two interceptors listed on tokenRefreshAll. It also
     * needs an id token, which tokenRefreshAll does not declare.
     */
    @AcIgnoreIntercept({TokenConvertInterceptor2.class, TokenInvalidInterceptor.class, TokenExpiredInterceptor.class})
    @POST("authorization/v1/token/reset-pwd-refresh")
    @NeedIdToken
    @AccessTokenRequired
    @NeedRefreshToken
    @NeedDuid
    @AcNeedEncrypt
    @NeedPrimaryToken
    Call<AcNetResponse<AcResetPdRefreshTokenResponse, Object>> resetPdRefreshToken(@Body AcResetPdRefreshTokenRequest request);
}
