/*
 * A read-only answer with no setters. title, url and updateTime stay null or 0 unless the answer
 * fills them.
 */
package com.platform.account.userinfo.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcTipsDataResponse {

    private String title;
    private String url;
    private long updateTime;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
