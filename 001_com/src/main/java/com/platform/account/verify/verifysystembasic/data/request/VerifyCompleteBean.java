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
        public final String verifyToken;
        public final String userId;
        public final String phone;
        public final String code;
        public final String captcha;
        public final String sessionId;
        public final String deviceNo;
        public final String verifyType;
        public final String extra;

        public Request(String verifyToken, String userId, String phone, String code, String captcha, String sessionId,
                String deviceNo, String verifyType, String extra) {
            this.verifyToken = verifyToken;
            this.userId = userId;
            this.phone = phone;
            this.code = code;
            this.captcha = captcha;
            this.sessionId = sessionId;
            this.deviceNo = deviceNo;
            this.verifyType = verifyType;
            this.extra = extra;
        }
    }

    @Keep
    public static class Result {
        public String verificationUrl;
        public String completeExistCode;
        public ErrorData errorData;
    }

    @Keep
    public static class ErrorData {
        public String captchaHtml;
    }
}
