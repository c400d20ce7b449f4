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
        public final String bizToken;
        public final String userName;
        public final String lang;
        public final String appKey;
        public final String scene;
        public final String deviceId;
        public final String verifyType;
        public final String extra;
        public final String traceId;
        public final String reqPkg;
        public final boolean optionUnset;
        public final boolean unchecked;
        public final String sdkVersion;

        public Request(String bizToken, String userName, String lang, String appKey, String scene, String deviceId,
                String verifyType, String extra, String traceId, String reqPkg, boolean optionUnset, boolean unchecked,
                String sdkVersion) {
            this.bizToken = bizToken;
            this.userName = userName;
            this.lang = lang;
            this.appKey = appKey;
            this.scene = scene;
            this.deviceId = deviceId;
            this.verifyType = verifyType;
            this.extra = extra;
            this.traceId = traceId;
            this.reqPkg = reqPkg;
            this.optionUnset = optionUnset;
            this.unchecked = unchecked;
            this.sdkVersion = sdkVersion;
        }
    }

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
