/*
 * Response model for binding a third-party account: Data describes the linked third-party
 * identity, and ErrorData describes the conflicting account with masked contact details.
 */
package com.platform.usercenter.tripartite.login.account.bean.response;

import com.google.gson.annotations.SerializedName;

public class BindResponse {

    public static class ErrorData {

        public String avatarUrl;
        public String userName;
        public String userId;
        public String thirdPartyType;
        public String thirdPartyName;
        public String thirdPartyPicUrl;
        /**
         * Reads the JSON keys maskEmail and maskMobile. The email, mobile and countryCallingCode
         * fields start as empty strings.
         */
        @SerializedName("maskEmail")
        public String email = "";

        @SerializedName("maskMobile")
        public String mobile = "";

        public String countryCallingCode = "";

        public String notifyThirdPartyOperation;
    }

    public static class Data {

        public String thirdPartyType;

        public String thirdPartyName;

        public String thirdPartyId;

        public String thirdPartyPicUrl;

    }
}
