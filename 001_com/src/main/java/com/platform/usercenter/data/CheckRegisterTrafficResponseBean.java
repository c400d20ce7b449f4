/*
 * Flat response object for a registration check, with a masked phone number, flags for
 * registration, upgrade and password state, a next process token and captcha error data.
 */
package com.platform.usercenter.data;

import com.google.gson.annotations.SerializedName;

public class CheckRegisterTrafficResponseBean {
    public String commonUrl;
    public String message;
    public String maskPhoneNum;

    public boolean needUpgrade;
    public boolean noPassword;
    public boolean registered;
    public CaptchaErrorData mErrorData;
    public String nextProcessToken;
    public String countryCallingCode;
    @SerializedName("domainCountry")
    public String region;

    public String account;

    public void setErrorData(CaptchaErrorData errorData) {
        this.mErrorData = errorData;
    }
}
