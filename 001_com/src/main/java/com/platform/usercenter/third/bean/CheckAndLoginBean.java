/*
 * Carries the check-and-login call: Request is built from a process token and environment info
 * supplied by the caller, Response is a LoginResult with no extra fields, and ErrorData declares
 * nothing.
 */
package com.platform.usercenter.third.bean;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;
import com.platform.usercenter.data.request.BaseBizkPackageRequest;

@Keep
public class CheckAndLoginBean {

    @Keep
    public static class ErrorData {

    }

    @Keep
    public static class Response extends LoginResult{ }

    @Keep
    public static class Request extends BaseBizkPackageRequest<Request> {
        public String envInfo;
        public String processToken;

        public Request(String processToken, String envInfo) {
            this.processToken = processToken;
            this.envInfo = envInfo;
        }
    }
}
