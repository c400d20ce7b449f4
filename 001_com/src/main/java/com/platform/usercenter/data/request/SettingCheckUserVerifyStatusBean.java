/*
 * Defines two certificate status strings, a signed request carrying the user token, and a response
 * whose isVerified check compares its status against one of them.
 */
package com.platform.usercenter.data.request;

import android.text.TextUtils;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingCheckUserVerifyStatusBean {

    public static final String AUTHENTICATED = "AUTHENTICATED"; // 已认证

    public static final String UNAUTHENTICATED = "UNAUTHENTICATED"; // 未认证

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        String userToken;

        public Request(String userToken) {
            this.userToken = userToken;
            super.sign(this);
        }
    }

    @Keep
    public static class UserVerifyStatusResponse {
        public String realName;
        public String idNumber;
        public String certificateStatus;

        public UserVerifyStatusResponse(String realName, String idNumber, String certificateStatus) {
            this.realName = realName;
            this.idNumber = idNumber;
            this.certificateStatus = certificateStatus;
        }

        /**
         * Only an exact UNAUTHENTICATED status counts as unverified; TextUtils.equals is
         * null-safe, so a null status or any other value, such as AUTHENTICATED, returns true.
         */
        public boolean isVerified(){
            return !TextUtils.equals(UNAUTHENTICATED,certificateStatus);
        }
    }
}
