/*
 * Validation content wrapping a single code; the field is private with no getter, so only
 * reflection, such as a serializer, reads it.
 */
package com.platform.account.sign.login.passkey.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.chain.valid.bean.ILoginRegisterValidContent;

/**
 * The code that the passkey authentication answered.
 */
@Keep
public class LoginValidatePkContent implements ILoginRegisterValidContent {

    private final String code;

    public LoginValidatePkContent(String code) {
        this.code = code;
    }
}
