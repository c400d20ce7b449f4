/*
 * Defines the data sent and received when a one-key rand code is checked. Request is built in one
 * step: its constructor copies the rand code, calling code and business tag, takes the
 * DeviceContext for BaseApp.mContext and then calls the inherited sign on itself. Result carries
 * the reply fields and nests an OnekeyErrorData, which repeats the calling code, mobile and
 * process token as plain getter and setter fields.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.ac.utils.DeviceContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;

@Keep
public class OneKeyCheckRandCodeBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        /**
         * The only public field of Request; the other three are private and are set only through
         * the constructor.
         */
        public String countryCallingCode;
        private String randCode;
        @NoSign
        private DeviceContext context;
        private String business;


        public Request(String randCode, String countryCallingCode, String business) {
            this.randCode = randCode;
            this.countryCallingCode = countryCallingCode;
            this.business = business;
            // getInstance is given the app-wide BaseApp.mContext, so the caller does not have to
            // pass a Context.
            context = DeviceContext.getInstance(BaseApp.mContext);
            // Comes last, so sign is handed this with every field, context included, already
            // assigned.
            super.sign(this);
        }
    }

    /**
     * 网络返回错误处理
     */
    @Keep
    public static class OnekeyErrorData {
        /**
         * Error payload of a failed check; Result reaches it through getErrorData and
         * setErrorData.
         */
        private String countryCallingCode; // 国家码
        private String mobile;
        private String processToken; // token

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }

    @Keep
    public static class Result {
        private String commonUrl;
        private String countryCallingCode;
        /**
         * Null until setErrorData runs, so a caller reading it must check for null first.
         */
        private OnekeyErrorData errorData;
        private String mobile;
        //是否需要更新应用
        private boolean needUpgrade;
        /**
         * Kept apart from mobile, so one reply can carry two phone numbers side by side.
         */
        private String originalMobile;
        private String processToken;

        public String getCommonUrl() {
            return commonUrl;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public OnekeyErrorData getErrorData() {
            return errorData;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOriginalMobile() {
            return originalMobile;
        }

        public String getProcessToken() {
            return processToken;
        }

        public boolean isNeedUpgrade() {
            return needUpgrade;
        }

        public void setCommonUrl(String commonUrl) {
            this.commonUrl = commonUrl;
        }

        public void setCountryCallingCode(String countryCallingCode) {
            this.countryCallingCode = countryCallingCode;
        }

        public void setErrorData(OnekeyErrorData errorData) {
            this.errorData = errorData;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNeedUpgrade(boolean needUpgrade) {
            this.needUpgrade = needUpgrade;
        }

        public void setOriginalMobile(String originalMobile) {
            this.originalMobile = originalMobile;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }
    }
}
