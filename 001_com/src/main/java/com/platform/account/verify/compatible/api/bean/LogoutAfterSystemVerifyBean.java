package com.platform.account.verify.compatible.api.bean;

import androidx.annotation.Keep;

/**
 * The logout call made after the system verification passed: its request, response and error data.
 */
@Keep
public class LogoutAfterSystemVerifyBean {

    @Keep
    public static class Request {
        public final String loginName;
        public final String sessionToken;
        public final String verifyToken;
        public final String deviceSecret;
        public final int verifyType;
        public final String verifyCode;

        public Request(String loginName, String sessionToken, String verifyToken, String deviceSecret,
                       int verifyType, String verifyCode) {
            this.loginName = loginName;
            this.sessionToken = sessionToken;
            this.verifyToken = verifyToken;
            this.deviceSecret = deviceSecret;
            this.verifyType = verifyType;
            this.verifyCode = verifyCode;
        }
    }

    @Keep
    public static class Response {
    }

    @Keep
    public static class ErrorData {
    }
}
