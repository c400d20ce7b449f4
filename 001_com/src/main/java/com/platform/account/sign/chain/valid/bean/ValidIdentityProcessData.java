package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * What the identity verification keeps: its ticket and whether its page is open.
 */
@Keep
public class ValidIdentityProcessData {

    private String ticket;
    private boolean validH5Show;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public boolean isValidH5Show() {
        return validH5Show;
    }

    public void setValidH5Show(boolean validH5Show) {
        this.validH5Show = validH5Show;
    }
}
