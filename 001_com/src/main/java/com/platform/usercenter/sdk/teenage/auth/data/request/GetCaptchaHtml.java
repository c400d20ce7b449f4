/*
 * Defines the signed request for fetching a captcha HTML fragment from a process token. It also
 * defines the result, which carries that fragment together with the token for the next step.
 */
package com.platform.usercenter.sdk.teenage.auth.data.request;

import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.basic.annotation.NoSign;
import com.platform.usercenter.sdk.teenage.auth.utils.SignatureUtil;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.algorithm.UCSignHelper;

/**
 * 获取验证码的html片段
 */
public class GetCaptchaHtml {
    @Keep
    public static class Request {
        private final String appKey = "YOUR_APP_KEY";
        private final String processToken;
        private final long timestamp;
        @NoSign
        private String sign;

        /**
         * processToken and timestamp must be assigned before the sign line, because
         * signWithAnnotation reads this instance. Two requests built with the same token still
         * differ in timestamp, so their signs differ.
         */
        public Request(String processToken) {
            this.processToken = processToken;
            this.timestamp = System.currentTimeMillis();
            sign = MD5Util.md5Hex(SignatureUtil.INSTANCE.sign(UCSignHelper.signWithAnnotation(this)));
        }

        public String getProcessToken() {
            return processToken;
        }

        public String getSign() {
            return sign;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * Setting sign here does not recompute it from the other fields; the given value is kept
         * as is.
         */
        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    @Keep
    public static class Result{
        private String captchaHtml;

        /**
         * The token that the following step of the flow uses, returned alongside the fragment; it
         * is null until set.
         */
        private String nextProcessToken;

        public String getCaptchaHtml() {
            return captchaHtml;
        }

        public String getNextProcessToken() {
            return nextProcessToken;
        }

        public void setCaptchaHtml(String captchaHtml) {
            this.captchaHtml = captchaHtml;
        }

        public void setNextProcessToken(String nextProcessToken) {
            this.nextProcessToken = nextProcessToken;
        }
    }
}
