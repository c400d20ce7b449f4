/*
 * Pairs the config load's chain error with the loaded config, which may be null; the class offers
 * no success check of its own, so callers ask the error.
 */
package com.platform.account.sign.config.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of loading the sign-in or registration config: its error (success included) and
 * the config.
 */
@Keep
public class GetLoginRegisterConfigResult {

    private final LoginRegisterChainError loginRegisterChainError;
    private final GetLoginRegisterConfigData getLoginRegisterConfigData;

    /**
     * For failures; getGetLoginRegisterConfigData then returns null.
     */
    public GetLoginRegisterConfigResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public GetLoginRegisterConfigResult(LoginRegisterChainError loginRegisterChainError, GetLoginRegisterConfigData getLoginRegisterConfigData) {
        this.loginRegisterChainError = loginRegisterChainError;
        this.getLoginRegisterConfigData = getLoginRegisterConfigData;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return loginRegisterChainError;
    }

    public GetLoginRegisterConfigData getGetLoginRegisterConfigData() {
        // Null when built with the one-argument constructor, so callers must check it before use.
        return getLoginRegisterConfigData;
    }
}
