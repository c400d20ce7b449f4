/*
 * Retrofit interface for reading and changing a subscription flag. The query posts an
 * OpSubscribeQuery.Request, the change posts an OpSubscribeChange.Request, and each returns its
 * result as LiveData.
 */
package com.heytap.usercenter.oversea.oneplus.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.heytap.usercenter.oversea.oneplus.data.OpSubscribeChange;
import com.platform.account.oversea.oneplus.data.OpSubscribeQuery;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface OpSubscribeApi {
    @POST("api/oneplus/subscribe/query")
    LiveData<ApiResponse<CoreResponse<OpSubscribeQuery.Response>>> opSubscribeQuery(@Body OpSubscribeQuery.Request teltaTraBean);
    /**
     * The change reply carries its data as a plain String.
     */
    @POST("api/oneplus/subscribe/change")
    LiveData<ApiResponse<CoreResponse<String>>>  opSubscribeChange(@Body OpSubscribeChange.Request teltaTraBean);
}
