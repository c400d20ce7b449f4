/*
 * Request and response bodies for checking the password before logout. Request normalizes the
 * password and signs it with a timestamp and package name. Response recomputes an HMAC from that
 * same Request plus the returned ticket, keyed with the request's sign.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.HmacHelper;
import com.platform.usercenter.tools.algorithm.MD5Util;

/**
 * @package：com.platform.usercenter.data
 */
@Keep
public class LogoutVerifyPwdBean {
    @Keep
    public static class Request {

        /**
         * "timestamp": 0,
         * "sign": "string",
         * "userToken": "string",
         * "password": "string",
         * "appPackage": "string"
         */
        public long timestamp;
        public String sign;
        public String userToken;
        public String password;
        public String appPackage;
        public Request(String userToken, String password) {
            this.userToken = userToken;
            // A null or empty password is sent as an empty string, and a 64-character value is
            // sent unchanged. Anything else, such as an 8-character password, is replaced by
            // MD5Util.md5Hex of it.
            if (TextUtils.isEmpty(password)) {
                this.password = "";
            } else if (password.length() == 64) {
                this.password = password;
            } else {
                this.password = MD5Util.md5Hex(password);
            }
            this.timestamp = System.currentTimeMillis();
            this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
            this.sign = HmacHelper.hmacSign(this.timestamp + this.userToken + this.password + this.appPackage, this.appPackage);
        }
    }

    @Keep
    public static class Response {
        public String sign;
        public String ticketNo;

        public boolean isSignAvailable(Request request) {
            if (TextUtils.isEmpty(this.sign) || request == null) {
                return false;
            }

            String dealResult = this.sign;
            // With timestamp 1000, token "t", password "p", package "a" and ticket "T", the signed
            // text is "1000tpaT". The request must be the one that was sent, since its sign is the
            // key.
            String signStr = HmacHelper.hmacSign(request.timestamp + request.userToken + request.password + request.appPackage + this.ticketNo, request.sign);
            return dealResult.equalsIgnoreCase(signStr);
        }
    }

    @Keep
    public static class ErrorData {

    }
}
