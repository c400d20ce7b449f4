package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * A verification code typed by the user.
 */
@Keep
public class LoginRegisterValidateCodeContent implements ILoginRegisterValidContent {

    private final String validateCode;

    public LoginRegisterValidateCodeContent(String validateCode) {
        this.validateCode = validateCode;
    }
}
