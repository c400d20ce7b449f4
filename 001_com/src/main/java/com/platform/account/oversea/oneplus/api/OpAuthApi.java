/*
 * Retrofit declaration of one POST call that sends a BusinessAuthoriseInfo request as the body and
 * returns a list of AcOpAuthInfo wrapped in AcApiResponse; the path is resolved against the
 * Retrofit base URL.
 */
package com.platform.account.oversea.oneplus.api;

import com.platform.account.db.userinfo.table.AcOpAuthInfo;
import com.platform.account.oversea.oneplus.data.BusinessAuthoriseInfo;
import com.platform.account.support.net.bean.AcApiResponse;

import java.util.List;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 授权接口
 */
public interface OpAuthApi {

    @POST("api/authorise/business/authorise-info")
    Call<AcApiResponse<List<AcOpAuthInfo>>> authoriseInfo(
            @Body BusinessAuthoriseInfo.Request request);
}
