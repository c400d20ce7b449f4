/*
 * Holds a process token and a validation code type for a send-code request.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SendValidCodeBean {
    private String processToken;

    /**
     * Gson reads and writes this field under the key captchaType rather than its own name.
     */
    @SerializedName("captchaType")
    private String validCodeType;

    public SendValidCodeBean(String processToken, String validCodeType) {
        this.processToken = processToken;
        this.validCodeType = validCodeType;
    }

    public String getValidCodeType() {
        return validCodeType;
    }
}
