package com.platform.account.sign.ipc.oauth;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import annotation.AccessTokenRequired;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * oauth相关接口
 *
 */
public interface AcOAuthApiService {

    /**
     * 获取oauth url
     *
     * @param headers               request header
     * @param acBizOAuthUrlRequest  request
     */
    @AcNeedEncrypt
    @AccessTokenRequired
    @POST("oauth/v1/oauth2/url")
    Call<AcNetResponse<String, Object>> getOAuthUrl(@HeaderMap Map<String, String> headers,
                                                           @Body AcBizOAuthUrlRequest acBizOAuthUrlRequest);
}
