/*
 * Mutable holder that the verification step fills in; the result starts null and reRegister starts
 * false until their setters run, and later calls overwrite both.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * What the verification step keeps: its result and whether the account is registered again.
 */
@Keep
public class LoginRegisterValidProcessData {

    private LoginRegisterValidResult loginRegisterValidResult;
    private boolean reRegister;

    public LoginRegisterValidResult getLoginRegisterValidResult() {
        // Null until setLoginRegisterValidResult has run.
        return loginRegisterValidResult;
    }

    public void setLoginRegisterValidResult(LoginRegisterValidResult loginRegisterValidResult) {
        this.loginRegisterValidResult = loginRegisterValidResult;
    }

    public boolean isReRegister() {
        return reRegister;
    }

    public void setReRegister(boolean reRegister) {
        this.reRegister = reRegister;
    }
}
