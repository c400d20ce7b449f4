/*
 * Base class for request parameters: a subclass supplies an op id that getUrl maps to an endpoint,
 * and toJSONString serializes the subclass's fields as the body.
 */
package com.platform.usercenter.old.net.toolbox;

import androidx.annotation.Keep;

import app.util4.JsonUtils;
import com.platform.usercenter.support.network.UrlBuilder;

@Keep
public abstract class INetParam {

    public String getUrl() {
        int opID = getOpID();
        return UrlBuilder.buildUrl(opID);
    }

    public abstract int getOpID();

    public String toJSONString() {
        return JsonUtils.toJson(this);
    }
}
