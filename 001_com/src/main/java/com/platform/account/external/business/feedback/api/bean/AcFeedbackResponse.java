/*
 * Plain holder for a feedback lookup result: FAQ id, customer-service code, a code, a URL, and two
 * feature flags. It has no constructor that takes values, so every field starts as null or false
 * until a setter or a name-based deserializer fills it. `@Keep` preserves the field names for that
 * purpose.
 */
package com.platform.account.external.business.feedback.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcFeedbackResponse {
    private String faqId;
    /**
     * Booleans read as false when never set, so an absent flag is the same as an explicit false.
     */
    private boolean displayEnable;
    private boolean sdkEnable;
    private String customerServiceCode;
    private String code;
    private String url;

    public String getCode() {
        return code;
    }

    public String getCustomerServiceCode() {
        return customerServiceCode;
    }

    public String getFaqId() {
        return faqId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isDisplayEnable() {
        return displayEnable;
    }

    public boolean isSdkEnable() {
        return sdkEnable;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCustomerServiceCode(String customerServiceCode) {
        this.customerServiceCode = customerServiceCode;
    }

    public void setDisplayEnable(boolean displayEnable) {
        this.displayEnable = displayEnable;
    }

    public void setFaqId(String faqId) {
        this.faqId = faqId;
    }

    public void setSdkEnable(boolean sdkEnable) {
        this.sdkEnable = sdkEnable;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
