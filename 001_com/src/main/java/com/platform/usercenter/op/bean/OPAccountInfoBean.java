/*
 * Request and answer bodies of the OP account-info call that OPAccountRepository posts. The
 * request carries only a user token, and the answer exposes its details read-only.
 */
package com.platform.usercenter.op.bean;

/**
 * The OP account-info request (the HeyTap token of a login) and the account's details it answers with.
 */
public class OPAccountInfoBean {

    public static class Request {
        /**
         * This field has no getter, so it leaves the class only when the request body is
         * serialized.
         */
        private String userToken;

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }
    }

    /**
     * There are no setters, so these fields are set only when the answer body is converted into
     * this class.
     */
    public static class Response {
        private String openId;
        private String avatar;
        private String mobile;
        private String email;
        private String userId;
        private String version;
        private String country;
        private boolean canModifyName;

        public String getOpenId() {
            return openId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getUserId() {
            return userId;
        }

        public String getVersion() {
            return version;
        }

        public String getCountry() {
            return country;
        }

        public boolean isCanModifyName() {
            return canModifyName;
        }
    }
}
