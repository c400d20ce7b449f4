/*
 * Request and response for the password step of an account upgrade. The request holds a process
 * token and a password and signs itself. The response hands back the next process token and, when
 * present, URLs for further verification or an upgrade prompt.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;

@Keep
public class VerifyUpgradePasswordBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {

        private String processToken;
        private String password;

        public Request(String processToken, String password) {
            this.processToken = processToken;
            this.password = password;
            // Called after both fields are set, so the signing step sees their final values.
            sign(this);
        }
    }

    @Keep
    public static class Response {
        private String nextProcessToken;
        // 密保
        private String secondaryVerifyUrl;
        // 提示用户升级
        private String upgradeVerifyUrl;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public String getSecondaryVerifyUrl() {
            return secondaryVerifyUrl;
        }

        public String getUpgradeVerifyUrl() {
            return upgradeVerifyUrl;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }

        public void setSecondaryVerifyUrl(String secondaryVerifyUrl) {
            this.secondaryVerifyUrl = secondaryVerifyUrl;
        }

        public void setUpgradeVerifyUrl(String upgradeVerifyUrl) {
            this.upgradeVerifyUrl = upgradeVerifyUrl;
        }
    }
}
