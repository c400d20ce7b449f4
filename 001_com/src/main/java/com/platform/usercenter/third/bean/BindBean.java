/*
 * Defines the data for binding a third-party account to a user. Request is filled from a user
 * token, a third-party token, type, id and a bind confirmation flag, then passed to the inherited
 * sign method from its constructor. Response receives the bound account's details and holds an
 * ErrorData, reached through its getter and setter, with masked contact details and third-party
 * identity. The Gson SerializedName annotations map the server's JSON keys onto shorter field
 * names, for example thirdPartyName into nickname.
 */
package com.platform.usercenter.third.bean;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.data.request.BaseBizkRequestBean;

@Keep
public class BindBean {

    @Keep
    public static class ErrorData {
        /**
         * Email, mobile and countryCallingCode start as empty strings, so when the JSON omits
         * these keys they stay empty rather than null, unlike the other fields here.
         */
        @SerializedName("maskEmail")
        public String email = "";
        @SerializedName("maskMobile")
        public String mobile = "";
        public String countryCallingCode = "";
        public String thirdPartyType;
        public String thirdPartyName;
        public String userName;
        public String userId;
        public String avatarUrl;
        public String thirdPartyPicUrl;
    }

    @Keep
    public static class Response{

        private ErrorData errorData;

        @SerializedName("thirdPartyId")
        public String id;
        @SerializedName("thirdPartyType")
        public String type;
        public int icon;
        @SerializedName("thirdPartyName")
        public String nickname;
        @SerializedName("thirdPartyPicUrl")
        public String avatarUrl;
        public boolean bind;
        public String userId;
        public String thirdPartyUserId;
        public String thirdPartyUnionSex;
        public String thirdPartyUnionId;
        public String thirdPlatformName;
        public String createTime;
        public String updateTime;
        public ErrorData getErrorData() {
            return errorData;
        }

        public void setErrorData(ErrorData errorData) {
            this.errorData = errorData;
        }
    }

    @Keep
    public static class Request extends BaseBizkRequestBean<Request> {
        private final String userToken;
        private final String thirdPartyToken;
        private final String thirdPartyType;
        private final String thirdPartyId;
        private final String bindConfirm;

        public Request(String userToken, String thirdPartyToken, String thirdPartyType, String thirdPartyId, String bindConfirm) {
            this.userToken = userToken;
            this.thirdPartyToken = thirdPartyToken;
            this.thirdPartyType = thirdPartyType;
            this.thirdPartyId = thirdPartyId;
            this.bindConfirm = bindConfirm;
            // Called after all five fields are assigned, so it receives the request in its final
            // state.
            sign(this);
        }
    }


}
