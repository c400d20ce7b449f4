/*
 * Retrofit endpoints for the sign-in guidance page: one POST sends a request body plus headers and
 * returns page configuration as AcInformationResponse, and the other sends only headers and
 * returns a String payload. Both calls are marked for V1 encryption and as needing an access
 * token, and only the page-config call sets 500 for its connect, read and write timeouts.
 */
package com.platform.account.sign.guidance.net;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.oplus.account.netrequest.annotation.AcRequestTimeOut;
import com.platform.account.sign.guidance.data.AcInformationParam;
import com.platform.account.sign.guidance.data.net.AcInformationResponse;
import annotation.AccessTokenRequired;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Retrofit generates the implementation, and each returned Call sends nothing until it is executed
 * or enqueued.
 */
public interface AcGuidanceApiService {

    /**
     * 查询指引页的配置信息
     *
     * @param headers request header
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @POST("completion/v1/page-config/get")
    @AcRequestTimeOut(connectTimeOut = 500, readTimeOut = 500, writeTimeOut = 500)
    Call<AcNetResponse<AcInformationResponse, Object>> getPageConfig(@HeaderMap Map<String, String> headers,
                                                                     @Body AcInformationParam acInformationParam);

    /**
     * 获取O+云是否有数据的配置
     *
     * @param headers request header
     */
    @AcNeedEncrypt(version = "V1")
    @AccessTokenRequired
    @POST("uc/v1/ocloud-guide/info")
    Call<AcNetResponse<String, Object>> getOCloudGuideConfig(@HeaderMap Map<String, String> headers);

}
