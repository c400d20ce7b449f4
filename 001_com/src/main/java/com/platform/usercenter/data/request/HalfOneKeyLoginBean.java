/*
 * Request extends BasePackageRequest and exposes the process token, ticket number, captcha code
 * and environment info as public fields, which callers can still change after construction.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

public class HalfOneKeyLoginBean {
    @Keep
    public static class Request extends BasePackageRequest<Request> {
        public String processToken;
        public String ticketNo;
        public String captchaCode;
        public String envInfo;

        public Request(String processToken, String ticketNo, String captchaCode, String envInfo) {
            this.processToken = processToken;
            this.ticketNo = ticketNo;
            this.captchaCode = captchaCode;
            this.envInfo = envInfo;
        }
    }
}
