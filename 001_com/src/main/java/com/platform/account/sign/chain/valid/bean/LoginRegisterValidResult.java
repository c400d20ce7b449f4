/*
 * Pairs the verification step's chain error with the server's answer, which may be null, and reads
 * every field of that answer null-safely. String getters return null and boolean getters return
 * false when the answer is missing.
 */
package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

/**
 * The outcome of the verification step of a sign-in or registration: its error (success included)
 * and what the server answered.
 */
@Keep
public class LoginRegisterValidResult {

    private final LoginRegisterChainError loginRegisterChainError;

    private final LoginRegisterValidData data;

    /**
     * For failures with no server answer; every data getter then returns null or false.
     */
    public LoginRegisterValidResult(LoginRegisterChainError loginRegisterChainError) {
        this(loginRegisterChainError, null);
    }

    public LoginRegisterValidResult(LoginRegisterChainError loginRegisterChainError, LoginRegisterValidData data) {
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

    public String getTicket() {
        return data == null ? null : data.ticket;
    }

    public boolean isRegistered() {
        // False when no data came, so a missing answer reads as not registered.
        return data != null && data.registered;
    }

    public boolean isSecondaryAllocation() {
        // False when no data came, matching isRegistered.
        return data != null && data.secondaryAllocation;
    }

    public String getAccountStatus() {
        return data == null ? null : data.accountStatus;
    }

    public String getAccountName() {
        return data == null ? null : data.accountName;
    }

    public String getVerificationId() {
        return data == null ? null : data.verificationId;
    }

    public String getVerificationUrl() {
        return data == null ? null : data.verificationUrl;
    }

    public String getSelfUnfreezeLinkUrl() {
        return data == null ? null : data.selfUnfreezeLinkUrl;
    }
}
