/*
 * Pairs the signed password-update request, which sends the user token, new password, process
 * token, screen pass and logout type, with a response holding the next process token.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class SettingUpdateLoginPasswdBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String userToken;
        private String newPasswd;
        private String processToken;
        private String screenPass;
        private String logoutType;

        /**
         * All five arguments are Strings in a fixed order, so swapping two of them still compiles;
         * sign runs last.
         */
        public Request(String userToken, String newPasswd, String processToken, String screenPass, String logoutType) {
            this.userToken = userToken;
            this.newPasswd = newPasswd;
            this.processToken = processToken;
            this.screenPass = screenPass;
            this.logoutType = logoutType;
            super.sign(this);
        }
    }

    @Keep
    public static class Response {
        public String nextProcessToken;
    }

}
