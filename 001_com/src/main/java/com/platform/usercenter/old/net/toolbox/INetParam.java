package com.platform.usercenter.old.net.toolbox;

import androidx.annotation.Keep;

import app.util4.JsonUtils;
import urls.UrlConfig;

@Keep
public abstract class INetParam {

    public String getUrl() {
        int opID = getOpID();
        return UrlConfig.urlTable[opID];
    }

    public abstract int getOpID();

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }
}
