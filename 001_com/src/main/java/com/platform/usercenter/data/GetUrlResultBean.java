package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The server's answer to a business-url query: the page to open. */
@Keep
public class GetUrlResultBean {
    private String requestUrl;
    private String type;

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
