package com.platform.usercenter.account.ams.bean;

import androidx.annotation.Keep;

/**
 * The sign-in parameters that a calling app passes as JSON: the ticket to sign in with.
 */
@Keep
public class AcLoginParam {

    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
