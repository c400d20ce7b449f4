/*
 * Submits a password for an upgrade step and holds the reply. Request bundles the password with
 * processToken, the supported login package list and the current time. It sets sign last through
 * signWithAnnotation, SignatureUtil.INSTANCE.sign and SignHelper.encrypt, in that nesting.
 * Response carries the next process token, a secondary verify URL, an upgrade verify URL and a
 * UserInfo through plain getters and setters.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.sdk.teenage.auth.utils.SignatureUtil;

public class VerifyUpgradePasswordBean {

    public static class Request {
        private String appKey = "YOUR_APP_KEY";
        private String processToken;

        private String password;

        private String[] packages;
        private String timestamp;
        @SignField
        private String sign;

        /**
         * The password is stored as given and is part of the object handed to signWithAnnotation.
         * The sign line must stay after every other assignment.
         */
        public Request(String processToken, String password) {
            this.processToken = processToken;
            this.password = password;
            this.packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
            timestamp = String.valueOf(System.currentTimeMillis());
            sign = SignHelper.encrypt(SignatureUtil.INSTANCE.sign(UCSignHelper.signWithAnnotation(this)));
        }
    }

    /**
     * The getters return whatever was set or parsed; nothing is checked, so any of the four may be
     * null.
     */
    public static class Response {
        private String nextProcessToken;
        private String secondaryVerifyUrl;
        private String upgradeVerifyUrl;
        private UserInfo loginSuccessResp;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }

        public String getSecondaryVerifyUrl() {
            return secondaryVerifyUrl;
        }

        public void setSecondaryVerifyUrl(String secondaryVerifyUrl) {
            this.secondaryVerifyUrl = secondaryVerifyUrl;
        }

        public String getUpgradeVerifyUrl() {
            return upgradeVerifyUrl;
        }

        public void setUpgradeVerifyUrl(String upgradeVerifyUrl) {
            this.upgradeVerifyUrl = upgradeVerifyUrl;
        }

        public UserInfo getLoginSuccessResp() {
            return loginSuccessResp;
        }

        public void setLoginSuccessResp(UserInfo loginSuccessResp) {
            this.loginSuccessResp = loginSuccessResp;
        }
    }

}
