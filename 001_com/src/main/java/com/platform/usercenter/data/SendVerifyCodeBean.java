/*
 * Pairs a signed request, built from the process token and account type, with a response giving
 * the length of the code and the token for the next step.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

/**
 * Sends the code of the second-step verification login.
 */
@Keep
public class SendVerifyCodeBean {
    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        public String processToken;
        public String accountType;

        public Request(String processToken, String accountType) {
            this.processToken = processToken;
            this.accountType = accountType;
            // Signed after both fields are assigned.
            this.sign(this);
        }
    }

    @Keep
    public static class Response {
        /**
         * codeLength is a primitive int, so it reads 0 when the answer leaves it out.
         */
        public int codeLength;
        public String nextProcessToken;
    }
}
