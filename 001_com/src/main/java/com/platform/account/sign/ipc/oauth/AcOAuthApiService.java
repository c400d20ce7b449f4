package com.platform.account.sign.ipc.oauth;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.sign.ipc.beans.AcBizOAuthUrlRequest;
import com.platform.account.support.newnet.anno.AcNeedAccessToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.b_2;

import th.a;
import th.j_2;
import th.o_2;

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
    @AcNeedAccessToken
    @o_2("oauth/v1/oauth2/url")
    b_2<AcNetResponse<String, Object>> getOAuthUrl(@j_2 Map<String, String> headers,
                                                           @a AcBizOAuthUrlRequest acBizOAuthUrlRequest);
}
