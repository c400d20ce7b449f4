/*
 * Holds one business-type string, set at construction and publicly writable.
 */
package com.platform.account.external.business.feedback.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcFeedbackRequest {

    public String businessType;

    public AcFeedbackRequest(String businessType) {
        this.businessType = businessType;
    }
}
