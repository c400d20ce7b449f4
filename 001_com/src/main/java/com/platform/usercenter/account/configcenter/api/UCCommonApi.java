/*
 * Retrofit interface for three POST calls: one sends a BaseParam and gets the application config
 * entity unwrapped, and two send the same business-URL parameter and get the result wrapped in
 * CoreResponse.
 */
package com.platform.usercenter.account.configcenter.api;

import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.POST;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.account.configcenter.data.param.BaseParam;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface UCCommonApi {

    @POST("api/config/system-configurations")
    Call<ApplicationConfigEntity> getAppConfig(@Body BaseParam baseParam);

    @POST("v4.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV4(
            @Body GetBusinessUrlProtocol.GetUrlParam param);

    /**
     * Same request and response types as getBusinessUrlV4; only the version in the path differs,
     * so callers pick the endpoint by choosing the method.
     */
    @POST("v5.0/common-check/get-business-url")
    Call<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV5(
            @Body GetBusinessUrlProtocol.GetUrlParam param);

}
