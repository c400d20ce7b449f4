package com.platform.account.oversea.oneplus.data;

import androidx.annotation.Keep;

/**
 * What the authorization screen sends back to its caller: the result code, and the ticket or the
 * error message.
 */
@Keep
public class WebTicketNoResult {

    private int code;
    private String ticketNo;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
