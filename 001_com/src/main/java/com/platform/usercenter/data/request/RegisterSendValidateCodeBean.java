/*
 * Signs a request made of a process token and a captcha type. The result exposes one int, sLength,
 * through getsLength.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class RegisterSendValidateCodeBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        public String processToken;
        public String captchaType;

        public Request(String processToken, String captchaType) {
            this.processToken = processToken;
            this.captchaType = captchaType;
            super.sign(this);
        }
    }

    @Keep
    public static class RegisterSendVerifyCodeResult {
        /**
         * Has no setter and reads 0 until it is filled.
         */
        private int sLength;

        public int getsLength() {
            return sLength;
        }
    }

}
