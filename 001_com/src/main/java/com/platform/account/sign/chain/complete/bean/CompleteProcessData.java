package com.platform.account.sign.chain.complete.bean;

import androidx.annotation.Keep;

/**
 * What the last step keeps: the ticket to sign in with and whether the completion page is open.
 */
@Keep
public class CompleteProcessData {

    private String ticket;
    private boolean completionH5Show;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public boolean isCompletionH5Show() {
        return completionH5Show;
    }

    public void setCompletionH5Show(boolean completionH5Show) {
        this.completionH5Show = completionH5Show;
    }
}
