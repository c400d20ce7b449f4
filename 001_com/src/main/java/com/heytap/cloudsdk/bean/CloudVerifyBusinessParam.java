/*
 * Holds four strings, mk, ms, businessId and appId, that are supplied together to the constructor
 * and exposed only through getters. There are no setters, so the values cannot change after
 * construction.
 */
package com.heytap.cloudsdk.bean;

import androidx.annotation.Keep;

/**
 * description: 融合验证业务信息
 */
@Keep
public class CloudVerifyBusinessParam {

    private String mk;
    private String ms;

    private String businessId;
    private String appId;

    public CloudVerifyBusinessParam(String mk, String ms, String businessId, String appId) {
        this.mk = mk;
        this.ms = ms;
        this.businessId = businessId;
        this.appId = appId;
    }

    public String getMk() {
        return mk;
    }

    public String getMs() {
        return ms;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        // Prints all four values as they are, mk and ms included; a null field appears as the text
        // null.
        return "CloudVerifyBusinessParam{" +
                "mk='" + mk + '\'' +
                ", ms='" + ms + '\'' +
                ", businessId='" + businessId + '\'' +
                ", appId='" + appId + '\'' +
                '}';
    }
}
