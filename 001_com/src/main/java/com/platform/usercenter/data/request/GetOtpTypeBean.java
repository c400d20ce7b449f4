/*
 * Pairs the signed request for the list of available one-time-password types with its result. The
 * request carries a process token plus country, calling code and business type. The result holds
 * the type names as a plain string list.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

/**
 * 查询otp列表
 */
@Keep
public class GetOtpTypeBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String processToken;
        private String countryCode;
        private String countryCallingCode;
        private String businessType;

        public Request(String processToken, String countryCode, String countryCallingCode, String businessType) {
            this.processToken = processToken;
            this.countryCode = countryCode;
            this.countryCallingCode = countryCallingCode;
            this.businessType = businessType;
            super.sign(this);
        }
    }

    @Keep
    public static class Result {
        /**
         * Returns the stored list itself, not a copy, so callers share it and any change they make
         * is seen here.
         */
        public List<String> getOtpTypes() {
            return otpTypes;
        }

        public void setOtpTypes(List<String> otpTypes) {
            this.otpTypes = otpTypes;
        }

        private List<String> otpTypes;

    }
}
