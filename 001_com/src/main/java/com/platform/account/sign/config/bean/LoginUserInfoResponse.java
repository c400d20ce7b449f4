package com.platform.account.sign.config.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * The account that a sign-in asked for by parameter: its ssoid, name, and the phone or e-mail it
 * may sign in with.
 */
@Keep
public class LoginUserInfoResponse {

    public String ssoid;

    public String userName;

    public String mobile;

    public String countryCallingCode;

    public String email;

    public boolean isAvailable() {
        return isSupportSsoid() || isSupportPhone() || isSupportEmail();
    }

    public boolean isSupportSsoid() {
        return !TextUtils.isEmpty(ssoid);
    }

    public boolean isSupportPhone() {
        return !TextUtils.isEmpty(mobile);
    }

    public boolean isSupportEmail() {
        return !TextUtils.isEmpty(email);
    }
}
