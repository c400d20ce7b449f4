/*
 * Request and response bodies for logout after a password check. Unlike the bizk requests, Request
 * builds its own HMAC sign from the timestamp, ticket and package name, and Response checks the
 * returned sign.
 */
package com.platform.usercenter.data;

import android.text.TextUtils;

import com.platform.usercenter.account.constant.PublicContext;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.tools.algorithm.HmacHelper;

/**
 * @package：com.platform.usercenter.data
 */
@Keep
public class LogoutAfterVerifyPwdBean {
    @Keep
    public static class Request {
        public String ticketNo;
        public int checkType;
        public String appPackage;
        public long timestamp;
        public String sign;

        public Request(String ticketNo, int checkType) {
            this.timestamp = System.currentTimeMillis();
            this.ticketNo = ticketNo;
            this.checkType = checkType;
            this.appPackage = PublicContext.USERCENTRT_PKG_NAGE;
            // The signed text is the timestamp, ticket and package joined as a string, keyed with
            // the package name. For example, 1000 + "T1" + "pkg" gives "1000T1pkg".
            this.sign = HmacHelper.hmacSign(this.timestamp + this.ticketNo + this.appPackage, this.appPackage);
        }
    }

    @Keep
    public static class Response {
        public String sign;

        public boolean checkResultValidate(String signString) {
            return !TextUtils.isEmpty(this.sign) && this.sign.equalsIgnoreCase(signString);
        }
    }

    @Keep
    public static class ErrorData {

    }
}
