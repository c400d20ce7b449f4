package com.platform.usercenter.api;

import retrofit2.http.Body;
import retrofit2.Call;
import retrofit2.http.POST;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.data.request.RefreshLoginBean;

/**
 * @ClassName ReloginApi
 */

public interface ReloginApi {

    /**
     * 查询过期token
     *
     * @param request
     * @return
     */
    @POST("/api/relogin/findphone/query-userinfo")
    Call<CoreResponse<RefreshLoginBean.Response>> queryUserInfoByOvertimeToken(@Body RefreshLoginBean.Request request);

}
