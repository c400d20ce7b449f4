/*
 * Groups the request and the answer of the config call as static nested classes. The request is
 * immutable and the answer is plain public fields.
 */
package com.platform.account.verify.verifysystembasic.data.request;

import androidx.annotation.Keep;

/**
 * Starts a verification: what the caller asks to verify, and the page and keys the server
 * answers with (or the captcha it asks for first).
 */
@Keep
public class VerifyConfigBean {

    @Keep
    public static class Request {
        public final String mk;
        public final String ms;
        public final String appId;
        public final String ssoId;
        public final String businessId;
        public final String deviceId;
        public final String userToken;
        public final String processToken;
        public final String captchaCode;
        public final String checkEnvStr;
        /**
         * These two flags are primitives, so unlike the string fields they can never be null in
         * the body.
         */
        public final boolean isBiometricClear;
        public final boolean isLockScreenClear;
        public final String validateSdkVersion;

        /**
         * It takes thirteen positional arguments, eleven of them strings, so swapping two strings
         * still compiles. The argument order must match the fields, because each value is stored
         * unchecked.
         */
        public Request(String mk, String ms, String appId, String ssoId, String businessId, String deviceId,
                String userToken, String processToken, String captchaCode, String checkEnvStr, boolean isBiometricClear, boolean isLockScreenClear,
                String validateSdkVersion) {
            this.mk = mk;
            this.ms = ms;
            this.appId = appId;
            this.ssoId = ssoId;
            this.businessId = businessId;
            this.deviceId = deviceId;
            this.userToken = userToken;
            this.processToken = processToken;
            this.captchaCode = captchaCode;
            this.checkEnvStr = checkEnvStr;
            this.isBiometricClear = isBiometricClear;
            this.isLockScreenClear = isLockScreenClear;
            this.validateSdkVersion = validateSdkVersion;
        }
    }

    /**
     * Besides the page URL, the answer carries ticketNo, aesSec, randomCode and faceProviderType.
     * Each is null when the answer omits it, and errorData holds the captcha HTML when one is
     * required first.
     */
    @Keep
    public static class Result {
        public String verificationUrl;
        public String ticketNo;
        public String aesSec;
        public String randomCode;
        public String faceProviderType;
        public ErrorData errorData;
    }

    @Keep
    public static class ErrorData {
        public String captchaHtml;
    }
}
