/*
 * Gson-mapped bean; getAccount picks which masked contact to show.
 */
package com.platform.usercenter.tripartite.login.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Error payload of the third-party bind-login calls (account already bound).
 */
public class ErrorData implements Serializable {

    public String avatarUrl;

    public String userName;

    public String userId;

    public String thirdPartyType;

    public String thirdPartyName;

    public String thirdPartyPicUrl;

    /**
     * Read from the JSON key maskEmail; it starts empty, so an absent key leaves "" rather than
     * null.
     */
    @SerializedName("maskEmail")
    public String email = "";

    @SerializedName("maskMobile")
    public String mobile = "";

    public String countryCallingCode = "";

    public String toLoginProcessToken;

    public String toBindProcessToken;

    public String notifyThirdPartyOperation;

    public String getAccount() {
        // Mobile wins only when both it and the calling code are non-empty; a mobile without a
        // calling code falls back to the email.
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(countryCallingCode)) {
            return mobile;
        } else {
            return email;
        }
    }
}
