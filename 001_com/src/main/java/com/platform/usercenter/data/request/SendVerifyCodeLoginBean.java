/*
 * Holds the signed request for sending a login verification code by email or mobile, and the
 * result returned for it, which includes an optional freeze error payload.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.FreezeErrorData;

@Keep
public class SendVerifyCodeLoginBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private String processToken;
        /**
         * email  邮箱验证码
         * mobile  手机验证码
         */
        private String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            // Signing comes last, after processToken and captchaType are assigned.
            super.sign(this);
        }
    }

    /**
     * There are no setters, so autoLogin, codeLength and the token and reduce fields keep their
     * defaults unless set reflectively.
     */
    @Keep
    public static class SendVerifyCodeLoginResult {

        private boolean autoLogin;
        private int codeLength;
        private String nextProcessToken;
        private int sendReduceCode;
        private String sendReduceMsg;

        /**
         * This is the only public field in the result; it stays null until something assigns it.
         */
        public FreezeErrorData errorData;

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

        public boolean isAutoLogin() {
            return autoLogin;
        }
    }
}
