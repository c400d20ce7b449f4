/*
 * Defines a signed request with no fields of its own, and a response holding a list of
 * ValidateInfo entries, each a plain holder of five strings read and written through getters and
 * setters.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class VerifySDKBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public Request() {
            super();
            // No fields are declared here, so sign is called right after the parent constructor
            // with nothing else to set first.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {

        /**
         * Stays null until setValidateSystemConfigList is called; the getter returns this same
         * list reference, not a copy.
         */
        private List<ValidateInfo> validateSystemConfigList;

        public List<ValidateInfo> getValidateSystemConfigList() {
            return validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> validateSystemConfigList) {
            this.validateSystemConfigList = validateSystemConfigList;
        }
    }
    /**
     * One entry of the response list; every field starts null and changes only through its setter.
     */
    @Keep
    public static class ValidateInfo{
        private String appId;
        private String businessId;
        private String businessName;
        private String mspBizK;
        private String mspBizSec;

        public String getAppId() {
            return appId;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public String getMspBizK() {
            return mspBizK;
        }

        public String getMspBizSec() {
            return mspBizSec;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public void setMspBizK(String mspBizK) {
            this.mspBizK = mspBizK;
        }

        public void setMspBizSec(String mspBizSec) {
            this.mspBizSec = mspBizSec;
        }
    }
}
