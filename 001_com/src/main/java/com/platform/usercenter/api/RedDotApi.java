package com.platform.usercenter.api;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.ApiResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.RedDotTreeBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The red-dot (unread hint) tree of the signed-in account.
 */
public interface RedDotApi {

    /**
     * 获取红点树
     */
    @POST("api/client/v8.13/red-dot/tree/pull")
    LiveData<ApiResponse<CoreResponse<RedDotTreeBean.Response>>> getRedDotTree(@Body RedDotTreeBean.Request request);
}
