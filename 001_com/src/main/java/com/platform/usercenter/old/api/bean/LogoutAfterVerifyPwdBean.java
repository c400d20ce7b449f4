/*
 * Request and reply beans for the logout step that follows password verification. Request signs
 * the timestamp, ticket number and package name, keyed by the package name. Response counts as
 * valid only when its nonempty sign equals the caller's user token, ignoring case.
 */
package com.platform.usercenter.old.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import app.component.ProviderRouter;

import kotlinx.coroutines.Md5Hashing;

@Keep
public class LogoutAfterVerifyPwdBean {

    @Keep
    public static class Request {

        public String ticketNo;
        public int checkType;
        /**
         * The field initializer runs before the constructor body, so timestamp is already set when
         * sign is computed from it.
         */
        public long timestamp = System.currentTimeMillis();
        public String appPackage;
        public String sign;

        public Request(String ticketNo, int checkType) {
            this.ticketNo = ticketNo;
            this.checkType = checkType;
            appPackage = ProviderRouter.InstanceHolder.instance.context.getPackageName();
            String baseSign = timestamp + this.ticketNo + appPackage;
            sign = Md5Hashing.md5HexWithKey(baseSign, appPackage, "UTF-8");
        }
    }

    @Keep
    public static class Response {

        public String sign;

        public boolean checkResultValidate(String userToken) {
            // A null or empty sign always fails.
            return !TextUtils.isEmpty(sign) && sign.equalsIgnoreCase(userToken);
        }
    }

    @Keep
    public static class ErrorData {
    }
}
