/*
 * Carries a verification code for an upgrade step and the reply to it. Request pairs the code with
 * the current processToken and the package list from PackageUtil, and stamps the time. It then
 * signs the populated object and passes the result through SignatureUtil and SignHelper.encrypt.
 * Response exposes the next process token, an upgrade verify URL and a UserInfo through plain
 * getters and setters.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.annotation.SignField;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.algorithm.UCSignHelper;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.device.SignHelper;
import com.platform.usercenter.utils.PackageUtil;
import com.platform.usercenter.sdk.teenage.auth.utils.SignatureUtil;

public class ValidateUpgradeVerifyCodeBean {

    public static class Request {

        private String appKey = "YOUR_APP_KEY";
        private String processToken;

        private String validateCode;

        private String[] packages;

        private String timestamp;

        @SignField
        private String sign;

        /**
         * sign must be assigned last: packages and timestamp are filled from the context and the
         * clock first, so the signing chain receives every field already set.
         */
        public Request(String processToken, String validateCode) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            this.packages = PackageUtil.getSupportLoginPkgs(BaseApp.mContext);
            timestamp = String.valueOf(System.currentTimeMillis());
            sign = SignHelper.encrypt(SignatureUtil.INSTANCE.sign(UCSignHelper.signWithAnnotation(this)));
        }
    }

    /**
     * Nothing here checks the fields, so callers must handle any of the three being null.
     */
    public static class Response {
        private String nextProcessToken;
        private String upgradeVerifyUrl;
        private UserInfo loginSuccessResp;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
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
