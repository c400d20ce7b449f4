/*
 * Response model for bind-and-login: error code constants, a LoginResult success payload, and
 * ErrorData describing the already bound account plus process tokens for the next step.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.tripartite.login.account.bean.base.AccountBaseResponse;

import java.io.Serializable;

public class BindLoginResponse extends AccountBaseResponse {

    public static int ERROR_ACCOUNT_BOUND = 1111012;
    public static String ERROR_PARAM = "5010000";
    //invalid process token
    public static int ERROR_TOKEN_INVALID = 1114001;

    public static class Data extends LoginResult {
    }

    public static class ErrorData implements Serializable {

        public String avatarUrl;

        public String userName;

        public String userId;

        public String thirdPartyType;

        public String thirdPartyName;

        public String thirdPartyPicUrl;

        /**
         * The JSON keys maskEmail and maskMobile map onto email and mobile, and both start as
         * empty strings.
         */
        @SerializedName("maskEmail")
        public String email = "";

        @SerializedName("maskMobile")
        public String mobile = "";

        public String countryCallingCode = "";

        public String toLoginProcessToken;

        public String toBindProcessToken;

        /**
         * Returns the mobile only when it and countryCallingCode are both non-empty. With a mobile
         * but no calling code, it falls back to email.
         */
        public String getAccount() {
            if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(countryCallingCode)) {
                return mobile;
            } else {
                return email;
            }
        }
    }
}
