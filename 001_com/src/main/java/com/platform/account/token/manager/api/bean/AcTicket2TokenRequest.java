package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Signs in with a ticket; packages are the trusted packages of the app that asks.
 */
@Keep
public class AcTicket2TokenRequest {

    private final String ticket;

    private final String ticketType;

    private final String[] packages;

    public AcTicket2TokenRequest(String ticket, String ticketType, String[] packages) {
        this.ticket = ticket;
        this.ticketType = ticketType;
        this.packages = packages;
    }
}
