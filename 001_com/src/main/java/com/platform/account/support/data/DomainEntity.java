package com.platform.account.support.data;

import androidx.annotation.Keep;

/**
 * A domain of the JavaScript bridge's white list.
 */
@Keep
public class DomainEntity {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
