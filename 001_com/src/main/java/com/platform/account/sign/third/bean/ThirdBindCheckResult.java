/*
 * Pairs a chain error, which also stands for success, with the bind-check data; both are fixed at
 * construction, and isSuccess turns the error into a single yes or no.
 */
package com.platform.account.sign.third.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the third-party bind check: its error (success included) and the server's data.
 */
@Keep
public class ThirdBindCheckResult {

    private final LoginRegisterChainError loginRegisterChainError;
    private final ThirdBindCheckData thirdBindCheckData;

    public ThirdBindCheckResult(LoginRegisterChainError loginRegisterChainError, ThirdBindCheckData thirdBindCheckData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.thirdBindCheckData = thirdBindCheckData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public ThirdBindCheckData getThirdBindCheckData() {
        return thirdBindCheckData;
    }

    /**
     * A null error counts as failure rather than throwing; otherwise the error's own isSuccess
     * decides, whatever thirdBindCheckData holds.
     */
    public boolean isSuccess() {
        return loginRegisterChainError != null && loginRegisterChainError.isSuccess();
    }
}
