/*
 * Response model for binding a mobile and then logging in: a LoginResult success payload, the
 * already-bound error code held as a String, and details of the bound account.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

import com.platform.usercenter.support.db.model.LoginResult;

public class BindMobileLoginResponse {

    public static class Data extends LoginResult {

    }

    public static String ERROR_ACCOUNT_BOUND = "1112009";

    public static class ErrorData {

        public String avatarUrl;

        public String userName;

        public String userId;

        public String accountName;

        public String createTime;

    }
}
