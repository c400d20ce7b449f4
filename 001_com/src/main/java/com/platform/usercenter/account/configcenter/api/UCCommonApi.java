package com.platform.usercenter.account.configcenter.api;

import com.jalrovik.jt.a_2;
import com.jalrovik.lt.o;
import com.platform.usercenter.account.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.account.configcenter.data.param.BaseParam;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public interface UCCommonApi {

    /**
     * Returns ApplicationConfigEntity directly, not wrapped in CoreResponse like the business URL
     * calls.
     */
    @o("api/config/system-configurations")
    a_2<ApplicationConfigEntity> getAppConfig(@com.jalrovik.lt.a_2 BaseParam baseParam);

    /**
     * V4 and V5 take the same param and result types; only the version in the path differs.
     */
    @o("v4.0/common-check/get-business-url")
    a_2<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV4(
            @com.jalrovik.lt.a_2 GetBusinessUrlProtocol.GetUrlParam param);

    @o("v5.0/common-check/get-business-url")
    a_2<CoreResponse<GetBusinessUrlProtocol.GetUrlResult>> getBusinessUrlV5(
            @com.jalrovik.lt.a_2 GetBusinessUrlProtocol.GetUrlParam param);

}
