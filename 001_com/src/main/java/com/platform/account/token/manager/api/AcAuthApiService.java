/*
 * Declares the Retrofit endpoints for two authorization calls: requesting an OAuth code and
 * authorizing a business token. Each method only builds a Call. AcAuthRemoteRepository creates the
 * implementation through RetrofitCallHelper and runs the calls. Each request object is sent as the
 * POST body.
 */
package com.platform.account.token.manager.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcBizAuthRequest;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeRequest;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;

import annotation.AccessTokenRequired;
import annotation.NeedDuid;
import annotation.NeedIdToken;
import annotation.NeedLocalCheck;

import retrofit2.http.POST;
import retrofit2.http.Body;

import retrofit2.Call;

/**
 * <p/>
 * 类 述: 认证相关接口
 */
public interface AcAuthApiService {
    @POST("oauth/v1/oauth2/auth")
    @NeedIdToken
    @AccessTokenRequired
    @NeedDuid
    @AcNeedEncrypt
    Call<AcNetResponse<AcBizOAuthCodeResponse, Object>> oauthCode(
            @Body AcBizOAuthCodeRequest request);

    /**
     * The body is an AcBizAuthRequest that holds only envInfo. The response's v3BizTokenResp key
     * fills AcBizAuthResponse.bizToken.
     */
    @POST("authorization/v1/token/authorize")
    @NeedIdToken
    @AccessTokenRequired
    @NeedDuid
    @NeedLocalCheck
    @AcNeedEncrypt
    Call<AcNetResponse<AcBizAuthResponse, Object>> authorize(
            @Body AcBizAuthRequest request);

}
