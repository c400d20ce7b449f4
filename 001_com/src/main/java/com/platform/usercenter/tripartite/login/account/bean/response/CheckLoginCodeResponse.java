/*
 * Response model for checking a login verification code: error code constants for failed, empty,
 * second-check and set-password cases, plus the process token carried on success or on error.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

public class CheckLoginCodeResponse {

    public static int ERROR_CODE_CHECK_FAIL = 1113001;
    public static int ERROR_CODE_EMPTY = 1113003;

    public static int ERROR_CODE_SECOND_CHECK_FAIL = 1112007;
    public static int ERROR_CODE_NEED_SET_PWD = 1112006;

    public static class ErrorData {

        public String createTime;

        public String userName;

        public String userId;

        public String avatarUrl;

        public String accountName;

        public String processToken;
    }

    public static class Data {

        public String processToken;

    }
}
