package com.platform.usercenter.op.bean;

/**
 * The OP password check: the account's token and its encrypted password; the answer carries no data.
 */
public class OPVerifyPwdBean {

    public static class Request {
        private String userToken;
        private String password;

        public void setUserToken(String userToken) {
            this.userToken = userToken;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }

    public static class Response {
    }
}
