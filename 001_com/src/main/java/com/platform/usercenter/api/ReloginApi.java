package com.platform.usercenter.api;

import com.jalrovik.jt.a_2;
import com.jalrovik.lt.o;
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
    @o("/api/relogin/findphone/query-userinfo")
    a_2<CoreResponse<RefreshLoginBean.Response>> queryUserInfoByOvertimeToken(@com.jalrovik.lt.a_2 RefreshLoginBean.Request request);

}
