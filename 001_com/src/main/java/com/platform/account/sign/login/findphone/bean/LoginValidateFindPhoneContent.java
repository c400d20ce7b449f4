package com.platform.account.sign.login.findphone.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * The password typed to sign in from the find-phone screen.
 */
@Keep
public class LoginValidateFindPhoneContent implements ILoginRegisterValidContent {

    private final String password;

    public LoginValidateFindPhoneContent(String password) {
        this.password = password;
    }
}
