/*
 * Package request carrying a process token, validate code, ticket number and environment info as
 * four positional Strings, which the constructor assigns without calling sign.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class VerifyLoginValidateCodeBean {

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        private String processToken;
        private String validateCode;
        private String ticketNo;
        private String envInfo;

        public Request(String processToken, String validateCode, String ticketNo, String envInfo) {
            this.processToken = processToken;
            this.validateCode = validateCode;
            this.ticketNo = ticketNo;
            this.envInfo = envInfo;
        }
    }
}
