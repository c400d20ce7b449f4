package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

/**
 * How a sign-in or registration is verified: by password or by a verification code.
 */
@Keep
public enum LoginRegisterValidType {
    PASSWORD("password"),
    VERIFICATIONCODE("verificationCode"),
    ;
    private final String type;

    LoginRegisterValidType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
