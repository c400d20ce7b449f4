package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The server's answer to a business-url query: the page to open. */
@Keep
public class GetUrlResultBean {
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }
}
