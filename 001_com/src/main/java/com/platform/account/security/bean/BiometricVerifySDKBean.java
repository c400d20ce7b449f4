/*
 * Fetches the security center's business system configuration. Request has no fields of its own
 * and only signs itself. Response returns a list of ValidateInfo, one per business system, each
 * naming the system and giving its app id, business id, mapped biz key, secret string and validate
 * switch set.
 */
package com.platform.account.security.bean;

import androidx.annotation.Keep;

import com.platform.account.base.data.BaseBizkRequestBean;

import java.util.List;

@Keep
public class BiometricVerifySDKBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public Request() {
            // sign is passed an object whose only fields come from BaseBizkRequestBean.
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        //安全中心有关的业务系统mspBiz信息
        private List<ValidateInfo> validateSystemConfigList;

        public List<ValidateInfo> getValidateSystemConfigList() {
            return validateSystemConfigList;
        }

        public void setValidateSystemConfigList(List<ValidateInfo> validateSystemConfigList) {
            this.validateSystemConfigList = validateSystemConfigList;
        }
    }

    @Keep
    public static class ValidateInfo {
        //业务系统名称
        private String businessName;
        //业务系统appId
        private String appId;
        //业务系统id,mspbiz中的字段
        private String businessId;
        //映射biz key
        private String mspBizK;
        //bizk加密串
        private String mspBizSec;
        //校验开关集合
        private String validateSystemEnable;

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
