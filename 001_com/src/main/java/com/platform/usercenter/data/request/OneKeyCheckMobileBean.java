/*
 * Pairs the signed request that checks a mobile number, keyed by process token and captcha code,
 * with its result and error shapes. Result reports the number, calling code, region, next step, a
 * common URL, an upgrade flag and any account to unbind. AccountCheckErrorData holds the failure
 * details. Both result types are read through getters and are only partly settable.
 */
package com.platform.usercenter.data.request;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.UnbindAccountBean;

/**
 * <p>检查手机号</p>
 */
@Keep
public class OneKeyCheckMobileBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String processToken;
        public String captchaCode;

        public Request(String processToken, String captchaCode) {
            this.processToken = processToken;
            this.captchaCode = captchaCode;
            super.sign(this);
        }
    }


    @Keep
    public static class Result {
        public String getCommonUrl() {
            return commonUrl;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        /**
         * Stays false unless the answer sets it.
         */
        private boolean needUpgrade;

        public String getMobile() {
            return mobile;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        private String mobile;
        private String countryCallingCode;
        public String getCountryCallingCode() {return countryCallingCode;}

        /**
         * Gson fills this field from the JSON key domainCountry, not region, while getRegion and
         * setRegion use the field name.
         */
        @SerializedName("domainCountry")
        private String region;

        public String getProcessToken() {
            return processToken;
        }

        private String processToken;

        public AccountCheckErrorData getErrorData() {
            return errorData;
        }

        private AccountCheckErrorData errorData;

        public String getNextStep() {
            return nextStep;
        }

        private String nextStep;
        private String commonUrl;

        public void setErrorData(AccountCheckErrorData errorData) {
            this.errorData = errorData;
        }


        private String orignalMobile;

        public UnbindAccountBean getUnbindAccount() {
            return unbindAccount;
        }
        private UnbindAccountBean unbindAccount;
    }

    @Keep
    public static class AccountCheckErrorData {

        public String getCountryCodeCall() {
            return countryCallingCode;
        }

        /**
         * Stays "+86" unless setCountryCallingCode or deserialization writes the field;
         * getCountryCodeCall returns it.
         */
        private String countryCallingCode = "+86";

        public String getProcessToken() {
            return processToken;
        }

        private String processToken;

        /**
         * This is the only public field here; the other fields go through accessors.
         */
        public String captchaHtml;

        public String getMobile() {
            return mobile;
        }

        private String mobile;

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }
    }
}
