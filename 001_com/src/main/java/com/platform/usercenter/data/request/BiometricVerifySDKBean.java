/*
 * Request and response for loading verification settings for callers of a biometric SDK. The
 * request has no fields of its own and signs itself as soon as it is built. The response holds a
 * list of ValidateInfo entries. Each entry gives one caller's name, app id, signature id, assigned
 * key and secret, and an enable flag.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep

public class BiometricVerifySDKBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public Request() {
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * Gson leaves this null when the reply has no list, so check it before iterating.
         */
        private List<ValidateInfo> validateSystemConfigList;//密钥组

        public List<ValidateInfo> getValidateSystemConfigList() {
            return validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> validateSystemConfigList) {
            this.validateSystemConfigList = validateSystemConfigList;
        }
    }

    @Keep
    public static class ValidateInfo {
        private String businessName;//验证方名称
        private String appId;//sdk分配给调用方的appId
        private String businessId;//调用方签名标志
        private String mspBizK;//sdk分配给调用方的appk
        private String mspBizSec;//sdk分配给调用方的appsec
        /**
         * Held as text rather than a boolean; this class gives no fixed set of values for it.
         */
        private String validateSystemEnable;//是否核验调用方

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

        public String getValidateSystemEnable() {
            return validateSystemEnable;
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

        public void setValidateSystemEnable(String validateSystemEnable) {
            this.validateSystemEnable = validateSystemEnable;
        }

        @Override
        public String toString() {
            // Prints every field in declaration order, with unset fields shown as null.
            return "ValidateInfo{" +
                    "businessName='" + businessName + '\'' +
                    ", appId='" + appId + '\'' +
                    ", businessId='" + businessId + '\'' +
                    ", mspBizK='" + mspBizK + '\'' +
                    ", mspBizSec='" + mspBizSec + '\'' +
                    ", validateSystemEnable='" + validateSystemEnable + '\'' +
                    '}';
        }
    }
}
