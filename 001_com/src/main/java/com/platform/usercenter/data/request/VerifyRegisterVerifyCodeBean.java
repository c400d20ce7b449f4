/*
 * Pairs a signed request sending a process token and validate code with a result that exposes only
 * the next process token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class VerifyRegisterVerifyCodeBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String processToken;
        private String validateCode;

        public Request(String processToken, String validateCode) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            super.sign(this);
        }
    }

    /**
     * There is no setter or constructor, so nextProcessToken stays null unless filled
     * reflectively.
     */
    @Keep
    public static class VerifyRegisterVerifyCodeResult {

        private String nextProcessToken;

        public String getNextProcessToken() {
            return nextProcessToken;
        }
    }

}
