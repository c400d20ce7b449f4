/*
 * Asks for the unbound account tied to a process token. Request holds only the token and signs
 * itself. RegisterGetUnbindAccountResult is read-only: it exposes the account name, avatar,
 * calling code, mobile, register time, user name, redirect URL and email through getters, with no
 * setters.
 */
package com.platform.usercenter.data.request;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class RegisterGetUnbindAccountBean {

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {

        private String processToken;

        public Request(String processToken) {
            this.processToken = processToken;
            // Signs once the single field is set.
            super.sign(this);
        }
    }

    @Keep
    public static class RegisterGetUnbindAccountResult {
        private String accountName;
        private String avatar;
        private String countryCallingCode;
        private String mobile;
        /**
         * A long rather than a string, so it reads 0 until it is filled.
         */
        private long registerTime;
        private String userName;
        private String redirectUrl; // redirectUrl 地址
        private String email; // email

        public String getAccountName() {
            return accountName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCountryCallingCode() {
            return countryCallingCode;
        }

        public String getMobile() {
            return mobile;
        }

        public long getRegisterTime() {
            return registerTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getEmail() {
            return email;
        }
    }


}
