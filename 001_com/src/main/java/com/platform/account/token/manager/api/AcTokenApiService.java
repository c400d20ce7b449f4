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

import flag.AccessTokenRequired;
import flag.NeedIdToken;
import flag.NeedPrimaryToken;
import flag.NeedRefreshTicket;
import flag.NeedRefreshToken;
import flag.NeedDuid;
import flag.NeedLocalCheck;

import app.net.interceptor.TokenConvertInterceptor2;
import app.net.interceptor.TokenExpiredInterceptor;
import app.net.interceptor.TokenInvalidInterceptor;

import http.FieldMap;
import http.HttpPost;
import http.RequestBody;

import retrofit2.Call;

/**
 * <p/>
 * 类 述: Token相关接口
 */
public interface AcTokenApiService {

    /**
     * Encrypted with version V1, as loginByTicket is. The options map goes out as form fields
     * alongside the body.
     */
    @HttpPost("/identity/v1/authn/login")
    @AcNeedEncrypt(version = "V1")
    @NeedDuid
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> ticket2Token(@FieldMap Map<String, String> options,
                                                                      @RequestBody AcTicket2TokenRequest request);

    @HttpPost("/identity/v1/authn/login-by-ticket")
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @NeedDuid
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> loginByTicket(@RequestBody AcLoginByTicketRequest request);

    @HttpPost("authorization/v1/token/upgrade-oneplus-token")
    @AcNeedEncrypt
    Call<AcNetResponse<AcTicket2TokenResponse, Object>> opTokenUpgrade(@RequestBody AcOpTokenUpgradeRequest request);

    @AcIgnoreIntercept({TokenConvertInterceptor2.class, TokenExpiredInterceptor.class})
    @HttpPost("authorization/v1/token/refresh")
    @AccessTokenRequired
    @NeedDuid
    @AcNeedEncrypt
    @NeedLocalCheck
    @NeedRefreshToken
    @NeedPrimaryToken
    @NeedRefreshTicket
    Call<AcNetResponse<AcTokenRefreshResponse, AcTokenRefreshResponse.ErrorData>> tokenRefreshAll(@FieldMap Map<String, String> options,
                                                                                                   @RequestBody AcTokenRefreshRequest request);

    @AcIgnoreIntercept({TokenConvertInterceptor2.class, TokenInvalidInterceptor.class, TokenExpiredInterceptor.class})
    @HttpPost("authorization/v1/token/reset-pwd-refresh")
    @NeedIdToken
    @AccessTokenRequired
    @NeedRefreshToken
    @NeedDuid
    @AcNeedEncrypt
    @NeedPrimaryToken
    Call<AcNetResponse<AcResetPdRefreshTokenResponse, Object>> resetPdRefreshToken(@RequestBody AcResetPdRefreshTokenRequest request);
}
