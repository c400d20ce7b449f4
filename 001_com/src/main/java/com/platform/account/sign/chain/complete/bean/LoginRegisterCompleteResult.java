/*
 * Pairs the last step's chain error with the server's answer, which may be null; the only derived
 * value, the completion URL, is read null-safely from that answer.
 */
package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the last step: its error (success included) and the completion page, if any.
 */
@Keep
public class LoginRegisterCompleteResult {

    private final LoginRegisterChainError loginRegisterChainError;
    private final LoginRegisterCompleteData data;

    /**
     * For outcomes with no server answer; getCompletionUrl then returns null.
     */
    public LoginRegisterCompleteResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public LoginRegisterCompleteResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterCompleteData data) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.data = data;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public String getCompletionUrl() {
        // Null both when no answer came and when the answer names no completion page.
        return data == null ? null : data.completionUrl;
    }
}
