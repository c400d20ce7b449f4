/*
 * Groups the request and the answer shapes of the complete call as static nested classes, named
 * VerifyCompleteBean.Request, .Result and .ErrorData.
 */
package com.platform.account.verify.verifysystembasic.data.request;

import androidx.annotation.Keep;

/**
 * Completes a verification with what the user entered; the server answers with the next page,
 * whether the completion already exists, or the captcha it asks for first.
 */
@Keep
public class VerifyCompleteBean {

    @Keep
    public static class Request {
        public final String mk;
        public final String ms;
        public final String appId;
        public final String businessId;
        public final String deviceId;
        public final String userToken;
        public final String processToken;
        public final String captchaCode;
        public final String checkEnvStr;

        /**
         * It takes nine positional String arguments, so swapping two still compiles. Each is
         * stored unchecked and goes out as given, null included.
         */
        public Request(String mk, String ms, String appId, String businessId, String deviceId, String userToken,
                String processToken, String captchaCode, String checkEnvStr) {
            this.mk = mk;
            this.ms = ms;
            this.appId = appId;
            this.businessId = businessId;
            this.deviceId = deviceId;
            this.userToken = userToken;
            this.processToken = processToken;
            this.captchaCode = captchaCode;
            this.checkEnvStr = checkEnvStr;
        }
    }

    /**
     * The fields are public and mutable with no setters. Any of verificationUrl, completeExistCode
     * and errorData may be null, so readers test each one.
     */
    @Keep
    public static class Result {
        public String verificationUrl;
        public String completeExistCode;
        public ErrorData errorData;
    }

    /**
     * Holds the captcha page as HTML text. It is a separate class from VerifyConfigBean.ErrorData,
     * although both have the same single field.
     */
    @Keep
    public static class ErrorData {
        public String captchaHtml;
    }
}
