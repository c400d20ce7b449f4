/*
 * Pairs a signed request carrying a process token and captcha type with a result holder whose
 * getters expose code length, the next process token, a send-reduce code and message, and an
 * auto-register flag.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SendRegisterVerifyCodeBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String processToken;
        private String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            // Runs after both fields are set, so the signing step is given the complete request.
            super.sign(this);
        }
    }

    /**
     * There are no setters or constructor, so these fields keep false, 0 or null unless something
     * fills them reflectively.
     */
    @Keep
    public static class SendRegisterVerifyCodeResult {

        private boolean autoRegister;
        private int codeLength;
        private String nextProcessToken;
        private int sendReduceCode;
        private String sendReduceMsg;

        public int getCodeLength() {
            return codeLength;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public int getSendReduceCode() {
            return sendReduceCode;
        }

        public String getSendReduceMsg() {
            return sendReduceMsg;
        }

        public boolean isAutoRegister() {
            return autoRegister;
        }
    }
}
