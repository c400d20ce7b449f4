/*
 * Declares two Retrofit POST calls to the same basic-info endpoint. Both send an AccountBasicParam
 * body and expect a CoreResponse of BasicUserInfo: the first returns LiveData wrapped in
 * ApiResponse for observers, and the second returns a Call that the caller runs itself.
 */
package com.heytap.usercenter.accountsdk.http;

import androidx.lifecycle.LiveData;

import retrofit2.http.Body;
import retrofit2.http.POST;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface UCServiceApi {

    /**
     * 查询用户基本信息及状态【Session】
     *
     * @param body AccountBasicParam
     * @return LiveData#ApiResponse#CoreResponse
     */
    @POST("api/profile/v8.0/sdk/basic-info")
    LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> queryUserBasicInfo(@Body AccountBasicParam body);

    /**
     * 查询用户基本信息及状态【Session】
     *
     * @param body AccountBasicParam
     * @return Call#CoreResponse
     */
    @POST("api/profile/v8.0/sdk/basic-info")
    retrofit2.Call<CoreResponse<BasicUserInfo>> reqSignInAccount(@Body AccountBasicParam body);
}
