/*
 * Error payload for third-party login. It holds the process tokens, the third-party details, the
 * user details and masked contact fields. getAccount picks which masked contact to show.
 */
package com.platform.usercenter.third.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.platform.usercenter.basic.annotation.Keep;

import java.io.Serializable;

@Keep
public class ErrorData implements Serializable {
    public String processToken;
    public String thirdPartyName;
    public String thirdPartyPicUrl;
    public String thirdPartyType;
    public String userName;
    public String avatarUrl;
    public String validateSystemProcessToken;
    public String toBindProcessToken;
    public String toLoginProcessToken;
    public String redirectUrl;
    public String userId;

    /**
     * The JSON keys are maskEmail and maskMobile, so these fields hold values that are already
     * masked.
     */
    @SerializedName("maskEmail")
    public String email = "";

    @SerializedName("maskMobile")
    public String mobile = "";
    public String countryCallingCode = "";

    /**
     * 判断是用邮箱还是手机帐号
     */
    public String getAccount() {
        // The mobile is chosen only when both the mobile and the calling code are non-empty. For
        // example, mobile "138****0000" with an empty countryCallingCode returns the email.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(countryCallingCode)) {
            return email;
        } else {
            return mobile;
        }
    }


}
