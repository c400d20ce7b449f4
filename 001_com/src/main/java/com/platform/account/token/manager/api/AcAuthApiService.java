package com.platform.account.token.manager.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.token.manager.api.bean.AcBizAuthRequest;
import com.platform.account.token.manager.api.bean.AcBizAuthResponse;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeRequest;
import com.platform.account.token.manager.api.bean.AcBizOAuthCodeResponse;

import flag.AccessTokenRequired;
import flag.NeedDuid;
import flag.NeedIdToken;
import flag.NeedLocalCheck;

import http.HttpPost;
import http.RequestBody;

import retrofit2.Call;

/**
 * <p/>
 * 类 述: 认证相关接口
 */
public interface AcAuthApiService {
    @HttpPost("oauth/v1/oauth2/auth")
    @NeedIdToken
    @AccessTokenRequired
    @NeedDuid
    @AcNeedEncrypt
    Call<AcNetResponse<AcBizOAuthCodeResponse, Object>> oauthCode(
            @RequestBody AcBizOAuthCodeRequest request);

    @HttpPost("authorization/v1/token/authorize")
    @NeedIdToken
    @AccessTokenRequired
    @NeedDuid
    @NeedLocalCheck
    @AcNeedEncrypt
    Call<AcNetResponse<AcBizAuthResponse, Object>> authorize(
            @RequestBody AcBizAuthRequest request);

}
