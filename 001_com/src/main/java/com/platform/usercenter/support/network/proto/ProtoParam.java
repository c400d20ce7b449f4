/*
 * Posts to the op URL of getOpID, with Gson's serialization of the subclass's fields as the body.
 */
package com.platform.usercenter.support.network.proto;

import com.google.gson.Gson;
import com.platform.usercenter.support.network.UrlBuilder;

public abstract class ProtoParam {

    protected abstract int getOpID();

    public String getUrl() {
        return UrlBuilder.buildUrl(getOpID());
    }

    public String toJSONString() {
        return new Gson().toJson(this);
    }
}
