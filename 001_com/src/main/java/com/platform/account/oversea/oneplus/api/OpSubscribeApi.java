/*
 * Retrofit declarations for changing and querying a subscription; the change call's payload is a
 * plain String, while the query returns an OpSubscribeQuery.Response.
 */
package com.platform.account.oversea.oneplus.api;

import com.platform.account.oversea.oneplus.data.OpSubscribeChange;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.account.support.net.bean.AcApiResponse;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 开放平台订阅
 */
public interface OpSubscribeApi {

    @POST("api/oneplus/subscribe/change")
    Call<AcApiResponse<String>> opSubscribeChange(@Body OpSubscribeChange.Request request);

    @POST("api/oneplus/subscribe/query")
    Call<AcApiResponse<OpSubscribeQuery.Response>> opSubscribeQuery(@Body OpSubscribeQuery.Request request);
}
