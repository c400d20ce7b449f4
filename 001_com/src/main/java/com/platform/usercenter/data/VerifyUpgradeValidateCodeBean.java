/*
 * Request and response for the validation-code step of an account upgrade. The request sends the
 * process token, code and env info and signs itself, and the response returns the next process
 * token and an upgrade URL.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BasePackageRequest;

@Keep
public class VerifyUpgradeValidateCodeBean {

    @Keep
    public static class Request extends BasePackageRequest<Request> {

        private String processToken;
        private String validateCode;
        public String envInfo;

        public Request(String processToken, String validateCode, String envInfo) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            this.envInfo = envInfo;
            // Runs last, after all three fields are assigned, so whatever signing reads sees the
            // final values.
            sign(this);
        }
    }

    @Keep
    public static class Response {
        private String nextProcessToken;
        private String upgradeVerifyUrl;

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public String getUpgradeVerifyUrl() {
            return upgradeVerifyUrl;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }

        public void setUpgradeVerifyUrl(String upgradeVerifyUrl) {
            this.upgradeVerifyUrl = upgradeVerifyUrl;
        }
    }
}
