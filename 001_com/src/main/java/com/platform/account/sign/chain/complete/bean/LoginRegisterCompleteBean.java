package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

/**
 * The last step of a sign-in or registration: the process token of the check, the ticket of the
 * identity verification, and whether the account is registered again.
 */
@Keep
public class LoginRegisterCompleteBean {

    public final String processToken;
    public final String ticket;
    public final boolean reRegister;

    public LoginRegisterCompleteBean(String processToken, String ticket, boolean reRegister) {
        this.processToken = processToken;
        this.ticket = ticket;
        this.reRegister = reRegister;
    }
}
