/*
 * Request and response bodies that send mcc, mobile and IMSI strings and get back phone data.
 * Request packs the mcc and mobile strings into MobileAndMcc and the IMSI, business and operator
 * type into OneKeyOperatorInfo, then signs itself through BaseBizkRequestBean. Response returns a
 * calling code, mobile, page type, random code and a list of ImsiSupportedBean entries.
 */
package com.platform.usercenter.data;

import androidx.annotation.Keep;

import com.platform.usercenter.data.request.BaseBizkRequestBean;

import java.util.List;

@Keep
public class PhoneOrSmsUpBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final MobileAndMcc mobileAndMcc;
        private final OneKeyOperatorInfo oneKeyOperatorInfo;

        public Request(String mccs, String mobiles, String imsis, String business, String oneKeyOperatorEntity) {
            this.mobileAndMcc = new MobileAndMcc(mccs, mobiles);
            // Request passes an empty string for countryCode, and the oneKeyOperatorEntity
            // argument ends up in the opType field.
            this.oneKeyOperatorInfo = new OneKeyOperatorInfo(imsis, "", business, oneKeyOperatorEntity);
            // sign is called after both nested objects exist, so the base class sees the complete
            // request.
            super.sign(this);
        }
    }

    /**
     * Private with final fields and no getters; only Request creates it, and toString is its only
     * method that reads the fields.
     */
    private static class MobileAndMcc {
        private final String mccs;
        private final String mobiles;


        private MobileAndMcc(String mccs, String mobiles) {
            this.mccs = mccs;
            this.mobiles = mobiles;
        }

        @Override
        public String toString() {
            // Lists mobiles before mccs, the reverse of the field order.
            return "MobileAndMcc{" +
                    "mobiles='" + mobiles + '\'' +
                    ", mccs='" + mccs + '\'' +
                    '}';
        }
    }

    private static class OneKeyOperatorInfo {
        private final String imsis;
        private final String countryCode;
        private final String business;
        private final String opType;

        private OneKeyOperatorInfo(String imsis, String countryCode, String business, String opType) {
            this.imsis = imsis;
            this.countryCode = countryCode;
            this.business = business;
            this.opType = opType;
        }

        @Override
        public String toString() {
            return "OneKeyOperatorInfo{" +
                    "imsis='" + imsis + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", business='" + business + '\'' +
                    ", opType='" + opType + '\'' +
                    '}';
        }
    }

    @Keep
    public static class Response {
        public String countryCallingCode;
        public String mobile;
        public List<ImsiSupportedBean> imsiSupported;
        public String pageType;
        public String mSrcSubscriber;
        public String randCode;
    }

    /**
     * Each entry pairs an IMSI with a phone number and its country calling code, read and set
     * through plain accessors.
     */
    @Keep
    public static class ImsiSupportedBean {
        private String countryCallingCode;
        private String imsi;
        private String number;

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public String getImsi() {
            return imsi;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        @Override
        public String toString() {
            return "ImsiSupportedBean{" +
                    "countryCallingCode='" + countryCallingCode + '\'' +
                    ", imsi='" + imsi + '\'' +
                    ", number='" + number + '\'' +
                    '}';
        }
    }
}
