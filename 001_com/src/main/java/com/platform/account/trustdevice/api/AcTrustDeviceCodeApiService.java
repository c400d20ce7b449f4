/*
 * A Retrofit interface: each method returns a Call that sends nothing until the caller executes or
 * enqueues it, and the argument is serialised as the POST body.
 */
package com.platform.account.trustdevice.api;

import com.oplus.account.netrequest.annotation.AcNeedEncrypt;
import com.platform.account.support.newnet.bean.AcNetResponse;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeRequest;
import com.platform.account.trustdevice.api.bean.AcGetTrustDeviceCodeResponse;
import com.platform.account.trustdevice.api.bean.AcTruestDeviceOperateRequest;

import annotation.AccessTokenRequired;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sign-in codes shown on a trusted device: fetch the code of a request, and answer the request.
 */
public interface AcTrustDeviceCodeApiService {

    /**
     * The answer's data comes back typed as AcGetTrustDeviceCodeResponse, whose isDataNotValid
     * tells whether there is a code to show.
     */
    @POST("/uc/v1/trusted-device/get-code")
    @AcNeedEncrypt
    @AccessTokenRequired
    Call<AcNetResponse<AcGetTrustDeviceCodeResponse, Object>> getMibeRixCode(@Body AcGetTrustDeviceCodeRequest request);

    /**
     * Both type arguments are Object, so any data in this answer is left untyped.
     */
    @POST("/uc/v1/trusted-device/operate")
    @AcNeedEncrypt
    @AccessTokenRequired
    Call<AcNetResponse<Object, Object>> mibeRixOperate(@Body AcTruestDeviceOperateRequest request);
}
