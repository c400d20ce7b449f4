package com.platform.account.token.manager.api.bean;

import androidx.annotation.Keep;

/**
 * Signs in with a ticket while signed in (account transfer), with the device's environment and
 * guid.
 */
@Keep
public class AcLoginByTicketRequest {

    private final String ticket;

    private final String ticketType;

    private final String[] packages;

    private final String envInfo;

    private final String guid;

    public AcLoginByTicketRequest(String ticket, String ticketType, String[] packages, String envInfo, String guid) {
        this.ticket = ticket;
        this.ticketType = ticketType;
        this.packages = packages;
        this.envInfo = envInfo;
        this.guid = guid;
    }
}
