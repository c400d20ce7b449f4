/*
 * Retrofit interface with one POST that sends a signed BusinessAuthoriseInfo.Request and returns a
 * list of OpAuthInfo records wrapped in LiveData.
 */
package com.heytap.usercenter.oversea.oneplus.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import com.heytap.usercenter.oversea.oneplus.data.BusinessAuthoriseInfo;
import com.platform.usercenter.ac.storage.table.OpAuthInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

import java.util.List;

public interface OpAuthApi {

    /**
     * The LiveData return type means the Retrofit instance that builds this interface must have a
     * LiveData call adapter. The token_ignore header is added to this request only.
     */
    @Headers("token_ignore:true")
    @POST("api/authorise/business/authorise-info")
    LiveData<ApiResponse<CoreResponse<List<OpAuthInfo>>>> authoriseInfo(@Body BusinessAuthoriseInfo.Request authoriseInfoBean);
}
