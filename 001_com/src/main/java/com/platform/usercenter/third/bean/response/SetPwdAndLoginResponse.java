/*
 * Response for setting a password and logging in. On success, data holds the login result. On
 * failure, error carries a nested ResponseData with its own login result and tokens.
 */
package com.platform.usercenter.third.bean.response;

import com.platform.usercenter.ac.support.net.CommonResponse;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.LoginResult;

@Keep
public class SetPwdAndLoginResponse {

    /**
     * 设置完成密码结果
     */
    public LoginResult data;
    /**
     * 成功标志
     */
    public boolean success;
    /**
     * Filled in on failure; its errorData gives the process tokens needed to continue the flow.
     */
    public SetPwdAndLoginError error;

    /**
     * Server error code for this response, kept here so callers can compare it with the error
     * code.
     */
    public static final int CODE_NOT_BIND_PHONE = 1112005;

    @Keep
    public static class SetPwdAndLoginError extends CommonResponse.ErrorResp {
        public ResponseData errorData;
    }

    @Keep
    public static class ResponseData {
        /**
         * Login result that is delivered inside the error payload rather than in data.
         */
        public LoginResult responseData;
        public String processToken;
        public String validateSystemProcessToken;

        public String getProcessToken() {
            return processToken;
        }

        public LoginResult getResponseData() {
            return responseData;
        }

        public void setProcessToken(String processToken) {
            this.processToken = processToken;
        }

        public void setResponseData(LoginResult responseData) {
            this.responseData = responseData;
        }
    }
}
