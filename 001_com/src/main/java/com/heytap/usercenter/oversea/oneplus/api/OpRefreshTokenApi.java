/*
 * Retrofit interface for four token calls: opTeltaTra sends a token and package, opShortTokenAuth
 * sends a short token, opHeyTapAuth sends a refresh token with a country code, and refreshOPToken
 * sends ssoid and token to get back an OpDiffLoginResult. Each call is a POST whose body is a
 * signed request bean, and each reply arrives as LiveData.
 */
package com.heytap.usercenter.oversea.oneplus.api;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.heytap.usercenter.oversea.oneplus.data.OpDiffLoginResult;
import com.heytap.usercenter.oversea.oneplus.data.OpHeyTapAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpRefreshTokenBean;
import com.heytap.usercenter.oversea.oneplus.data.OpShortTokenAuthBean;
import com.heytap.usercenter.oversea.oneplus.data.OpTeltaTraBean;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

public interface OpRefreshTokenApi {
    @POST("api/oneplus/token/swap-token")
    LiveData<ApiResponse<CoreResponse<OpTeltaTraBean.Response>>> opTeltaTra(@Body OpTeltaTraBean.Request teltaTraBean);

    /**
     * OpShortTokenAuthBean.Response has no fields, so the caller learns only success or failure,
     * through the CoreResponse wrapper.
     */
    @POST("api/oneplus/token/auth")
    LiveData<ApiResponse<CoreResponse<OpShortTokenAuthBean.Response>>> opShortTokenAuth(@Body OpShortTokenAuthBean.Request teltaTraBean);

    /**
     * Parameters are named refreshTokenBean and teltaTraBean here, but the body type is what gets
     * sent.
     */
    @POST("api/oneplus/heytap-auth")
    LiveData<ApiResponse<CoreResponse<OpHeyTapAuthBean.Response>>> opHeyTapAuth(@Body OpHeyTapAuthBean.Request refreshTokenBean);

    /**
     * Unlike the other calls, this reply type also carries an error payload.
     * OpRefreshTokenBean.ErrorData has no fields, so none of the error body's content is kept in
     * it.
     */
    @POST("api/oneplus/token/upgrade")
    LiveData<ApiResponse<CoreResponseAndError<OpDiffLoginResult, OpRefreshTokenBean.ErrorData>>> refreshOPToken(@Body OpRefreshTokenBean.Request refreshTokenBean);
}
