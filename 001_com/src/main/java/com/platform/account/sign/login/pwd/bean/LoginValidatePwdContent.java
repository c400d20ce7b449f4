/*
 * Validation content wrapping one password string; the field is private and final with no getter,
 * so only reflection, such as a serializer, can read it.
 */
package com.platform.account.sign.login.pwd.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * A password typed by the user.
 */
@Keep
public class LoginValidatePwdContent implements ILoginRegisterValidContent {

    private final String password;

    public LoginValidatePwdContent(String password) {
        this.password = password;
    }
}
