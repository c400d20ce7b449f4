/*
 * Declares two POST endpoints for online-device data. Both are AcNeedEncrypt and
 * AccessTokenRequired, and both return AcNetResponse.
 */
package com.platform.account.security.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.security.bean.OnlineBean;
import com.platform.account.security.bean.TrustedDeviceCode;
import annotation.AccessTokenRequired;
import com.platform.account.support.newnet.bean.AcNetResponse;

import java.util.Map;

import retrofit2.Call;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface AcLoginSecurityApiService {
    /**
     * Takes no arguments, so the request carries no body and relies on the annotations.
     */
    @POST("/uc/v1/online-device/list")
    @AcNeedEncrypt
    @AccessTokenRequired
    Call<AcNetResponse<OnlineBean, Object>> queryOnlineData();

    /**
     * Caller-supplied headers are sent through HeaderMap; this endpoint takes no body.
     */
    @POST("uc/v1/online-device/get-online-device-code")
    @AcNeedEncrypt
    @AccessTokenRequired
     Call<AcNetResponse<TrustedDeviceCode, Object>> getTrustedDeviceCode(@HeaderMap Map<String, String> map);
}
