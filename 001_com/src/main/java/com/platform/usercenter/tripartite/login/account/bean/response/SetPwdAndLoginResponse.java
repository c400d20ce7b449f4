/*
 * Response model for setting a password and logging in, with the success flag, LoginResult data
 * and error kept as top-level fields.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.tripartite.login.account.bean.base.BaseParam;

public class SetPwdAndLoginResponse extends BaseParam {

    public boolean success;

    public LoginResult data;

    public SetPwdAndLoginError error;

    public static final int CODE_NOT_BIND_PHONE = 1112005;

    /**
     * Adds errorData to the common error shape, carrying a process token and a nested LoginResult
     * alongside the error.
     */
    public static class SetPwdAndLoginError extends CommonResponse.ErrorResp {

        public ResponseData errorData;
    }

    /**
     * Plain holder with getters and setters over its two public fields.
     */
    public static class ResponseData {

        public String processToken;

        public LoginResult responseData;

        public String getProcessToken() {
            return processToken;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public LoginResult getResponseData() {
            return responseData;
        }

        public void setResponseData(LoginResult responseData) {
            this.responseData = responseData;
        }
    }
}
