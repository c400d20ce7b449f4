/*
 * Retrofit interface that sends an UpdateRequestData body by POST to the upgrade report endpoint
 * and returns a CoreResponse wrapping a Boolean.
 */
package com.platform.usercenter.vip.api;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.net.UpdateRequestData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UpdateApi {
    // 上报升级
    @POST("/api/client/app/upgrade/report")
    Call<CoreResponse<Boolean>> update(@Body UpdateRequestData cardListRequest);
}
