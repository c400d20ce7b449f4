package com.platform.account.sign.login.phoneonekey.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of reading the verification code from an incoming SMS: its error (success
 * included) and the code.
 */
@Keep
public class GetSmsValidCodeResult {

    private final LoginRegisterChainError loginRegisterChainError;
    private final String smsCode;

    public GetSmsValidCodeResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public GetSmsValidCodeResult(LoginRegisterChainError loginRegisterChainError, String smsCode) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.smsCode = smsCode;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
