package com.platform.usercenter.configcenter.api;

import com.jalrovik.jt.a_2;
import com.jalrovik.lt.o;
import com.platform.usercenter.configcenter.data.entity.ApplicationConfigEntity;
import com.platform.usercenter.configcenter.data.param.BizConfigParam;

public interface UCCommonApi {
    @o("api/client/v8.37/config/get")
    a_2<ApplicationConfigEntity> getAppConfig(@com.jalrovik.lt.a_2 BizConfigParam param);

    /**
     * The start-scene report sends the same param type and reuses the config entity as its
     * response type.
     */
    @o("report/stat/start-scene")
    a_2<ApplicationConfigEntity> reportStart(@com.jalrovik.lt.a_2 BizConfigParam param);
}
