/*
 * Retrofit endpoint that posts a GetFreezeUrlBean.Request body and returns its Response wrapped in
 * AcApiResponse.
 */
package com.platform.account.sign.invalid;

import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AcLoginTokenInvalidApiService {
    /**
     * 查询业务跳转链接
     *
     * @param request request
     */
    @POST("api/v8.32/common-check/get-business-url")
    Call<AcApiResponse<GetFreezeUrlBean.Response>> queryBusinessUrl(@Body GetFreezeUrlBean.Request request);
}
