/*
 * Response shape for a registration check. Data carries the mobile number, its country code,
 * registration and upgrade flags, two process tokens and an optional ErrorData holding captcha
 * HTML.
 */
package com.platform.usercenter.data;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CheckRegisterResponse {
    @Keep
    public static class Data {
        public String mobile;
        public String phoneCountryCode;
        public boolean registered;
        @SerializedName("domainCountry")
        public String region;
        // 需要升级账号
        public boolean needUpgrade;

        public String processToken;

        public String onekeyProcessToken;

        public ErrorData errorData;
    }

    @Keep
    public static class ErrorData {
        public String captchaHTML;
    }
}
