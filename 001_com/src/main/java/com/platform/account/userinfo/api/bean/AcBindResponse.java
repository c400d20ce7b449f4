/*
 * Carries the reply to a third-party account bind request, with JSON keys mapped onto the fields
 * by Gson and @Keep stopping the shrinker from renaming them. When binding cannot finish, the
 * nested error data holds the values needed for the next step, and its getAccount picks which
 * masked contact to show.
 */
package com.platform.account.userinfo.api.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class AcBindResponse {

    public String thirdPartyUserId;

    public String thirdPartyUnionId;

    public String thirdPartyUnionSex;

    public String thirdPlatformName;

    public String userId;

    public String thirdPartyEmail;

    public int icon;

    public boolean isBind;

    /**
     * The JSON keys thirdPartyType, thirdPartyPicUrl and thirdPartyName land in type, avatarUrl
     * and nickname rather than in fields of the same name.
     */
    @SerializedName("thirdPartyType")
    public String type;

    @SerializedName("thirdPartyPicUrl")
    public String avatarUrl;

    @SerializedName("thirdPartyName")
    public String nickname;

    public String createTime;

    public String updateTime;

    /**
     * Private, unlike the other fields, so callers reach it through the accessors; Gson still
     * fills it by reflection.
     */
    private AcBindErrorData errorData;


    public AcBindErrorData getErrorData() {
        return errorData;
    }

    public void setErrorData(AcBindErrorData errorData) {
        this.errorData = errorData;
    }

    @Keep
    public static class AcBindErrorData implements Serializable {

        public String ticket;
        public String processToken;
        public String accessToken;
        public String thirdPartyType;
        public String thirdPartyName;
        public String thirdPartyPicUrl;
        public String userId;
        public String userName;
        public String avatarUrl;
        public String code;

        /**
         * Email, mobile and calling code start as empty strings, so a key absent from the JSON
         * leaves an empty value instead of null.
         */
        @SerializedName("maskEmail")
        public String email = "";

        @SerializedName("maskMobile")
        public String mobile = "";

        public String countryCallingCode = "";

        /**
         * Returns the masked mobile only when both it and countryCallingCode are non-empty; a
         * mobile with an empty calling code falls back to the masked email.
         */
        public String getAccount() {
            if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(countryCallingCode)) {
                return email;
            }
            return mobile;
        }
    }
}
