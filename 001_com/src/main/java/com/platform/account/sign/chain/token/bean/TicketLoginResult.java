/*
 * Wraps the LoginRegisterChainError of a ticket sign-in; the error is final and set only by the
 * constructor. isSuccess and toString both read through it, so a null error makes isSuccess throw
 * a NullPointerException, while toString just prints null.
 */
package com.platform.account.sign.chain.token.bean;

import android.support.v4.media.StringBuilderOutlines;

import androidx.annotation.Keep;

import com.platform.account.sign.common.constant.LoginRegisterChainError;

@Keep
public class TicketLoginResult {
    private final LoginRegisterChainError loginRegisterChainError;

    public TicketLoginResult(LoginRegisterChainError loginRegisterChainError) {
        this.loginRegisterChainError = loginRegisterChainError;
    }

    public LoginRegisterChainError getLoginRegisterChainError() {
        return this.loginRegisterChainError;
    }

    public boolean isSuccess() {
        return this.loginRegisterChainError.isSuccess();
    }

    @Override
    public String toString() {
        StringBuilder builder = StringBuilderOutlines.newBuilder("TicketLoginResult{loginRegisterChainError=");
        builder.append(this.loginRegisterChainError);
        builder.append('}');
        return builder.toString();
    }
}
