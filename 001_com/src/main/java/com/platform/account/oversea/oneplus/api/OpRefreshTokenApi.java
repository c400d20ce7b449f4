/*
 * Retrofit declarations of three POST calls under api/oneplus: token swap, heytap auth and
 * short-token auth. Each takes its bean's Request as the body and returns its Response inside
 * AcApiResponse.
 */
package com.platform.account.oversea.oneplus.api;

import com.platform.account.oversea.oneplus.data.OpHeyTapAuthBean;
import com.platform.account.oversea.oneplus.data.OpShortTokenAuthBean;
import com.platform.account.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 开放平台交换token
 */
public interface OpRefreshTokenApi {

    /**
     * Each method returns an unexecuted Call; nothing is sent until the caller runs execute or
     * enqueue.
     */
    @POST("api/oneplus/token/swap-token")
    Call<AcApiResponse<OpTeltaTraBean.Response>> opTeltaTra(
            @Body OpTeltaTraBean.Request request);

    @POST("api/oneplus/heytap-auth")
    Call<AcApiResponse<OpHeyTapAuthBean.Response>> opHeyTapAuth(
            @Body OpHeyTapAuthBean.Request request);

    @POST("api/oneplus/token/auth")
    Call<AcApiResponse<OpShortTokenAuthBean.Response>> opShortTokenAuth(
            @Body OpShortTokenAuthBean.Request request);
}
