/*
 * Pairs the code request's chain error with an optional answer and reads both null-safely:
 * isSuccess treats a null error as failure, and getCodeLength turns a missing answer into 0.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of asking for a verification code: its error (success included) and, when sent,
 * the length of the code.
 */
@Keep
public class SendValidCodeRequestResult {

    private final LoginRegisterChainError loginRegisterChainError;

    private final SendValidCodeData data;

    /**
     * For failures with no server answer; getCodeLength then reports 0.
     */
    public SendValidCodeRequestResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public SendValidCodeRequestResult(LoginRegisterChainError loginRegisterChainError, SendValidCodeData data) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.data = data;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public boolean isSuccess() {
        // A null error yields false rather than a NullPointerException.
        return loginRegisterChainError != null && loginRegisterChainError.isSuccess();
    }

    public int getCodeLength() {
        // Falls back to 0 when data is null, so 0 means no known length rather than an empty code.
        return data == null ? 0 : data.codeLength;
    }
}
