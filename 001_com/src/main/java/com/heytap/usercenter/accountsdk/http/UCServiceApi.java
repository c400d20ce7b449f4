package com.heytap.usercenter.accountsdk.http;

import androidx.lifecycle.LiveData;

import com.jalrovik.lt.a_2;
import com.jalrovik.lt.o;
import com.heytap.usercenter.accountsdk.model.BasicUserInfo;
import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * Both methods post the same body to the same basic-info endpoint. They differ only in the wrapper
 * type they return.
 */
public interface UCServiceApi {

    /**
     * 查询用户基本信息及状态【Session】
     *
     * @param body AccountBasicParam
     * @return LiveData#ApiResponse#CoreResponse
     */
    @o("api/profile/v8.0/sdk/basic-info")
    LiveData<ApiResponse<CoreResponse<BasicUserInfo>>> queryUserBasicInfo(@a_2 AccountBasicParam body);

    /**
     * 查询用户基本信息及状态【Session】
     *
     * @param body AccountBasicParam
     * @return Call#CoreResponse
     */
    @o("api/profile/v8.0/sdk/basic-info")
    com.jalrovik.jt.a_2<CoreResponse<BasicUserInfo>> reqSignInAccount(@a_2 AccountBasicParam body);
}
