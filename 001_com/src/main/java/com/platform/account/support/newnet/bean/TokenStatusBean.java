/*
 * Groups the request and reply types of a token status query. The request carries only an ssoid.
 * The reply carries the user record, avatar and bound contact details, and the code and title of
 * the cause of token expiry.
 */
package com.platform.account.support.newnet.bean;

import androidx.annotation.Keep;

import com.platform.account.db.userinfo.table.AcUserInfo;

/**
 * Token Status.
 */
@Keep
public class TokenStatusBean {

    @Keep
    public static class Request {
        public String ssoid;

        public Request(String ssoid) {
            this.ssoid = ssoid;
        }
    }

    @Keep
    public static class Response {

        /**
         * Six named expiry-cause strings; nothing in this class checks expiredCauseCode against
         * them.
         */
        public static final String RESET_PWD_REFRESH = "VIA_RESET_PASSWORD_REFRESH_TOKEN";

        public static final String VIA_CLEAR = "VIA_CLEAR";

        public static final String OTHER_RELOGIN = "OTHER_RELOGIN";

        public static final String VIA_SELF_FREEZE = "VIA_SELF_FREEZE";

        public static final String VIA_SECURITY_KICKOUT = "VIA_SECURITY_KICKOUT";

        public static final String VIA_UNKNOW = "VIA_UNKNOW";

        public AcUserInfo acUserInfo;
        public String avatarUrl;
        public String boundEmail;
        public String boundMobile;
        public String countryCallingCode;
        public String ssoid;
        public String expiredCauseCode;
        public String expiredCauseTitle;
    }

}
