/*
 * Holds a process token and a verification code, and signs the request in the constructor once
 * both fields are assigned.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class VerifyRegisterVerifyCodeOldBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String verifacationCode;
        public String processToken;

        public Request(String processToken, String verifacationCode) {
            super();
            this.verifacationCode = verifacationCode;
            this.processToken = processToken;
            // Signing runs last, so both fields are already assigned when sign receives this
            // object.
            super.sign(this);
        }
    }
}
