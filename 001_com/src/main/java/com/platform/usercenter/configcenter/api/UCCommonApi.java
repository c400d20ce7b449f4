/*
 * Retrofit interface for two config center calls. Each posts a BizConfigParam as the JSON body and
 * parses the reply as an ApplicationConfigEntity.
 */
package com.platform.usercenter.configcenter.api;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.param.BizConfigParam;

public interface UCCommonApi {
    /**
     * The path is relative to the base URL of the Retrofit instance that creates this API.
     */
    @POST("api/client/v8.37/config/get")
    Call<ApplicationConfigEntity> getAppConfig(@Body BizConfigParam param);

    @POST("report/stat/start-scene")
    Call<ApplicationConfigEntity> reportStart(@Body BizConfigParam param);
}
