/*
 * Bundles a user id and a ticket number, both private with no getters and set once in the
 * constructor.
 */
package com.heytap.cloudsdk.velnevex.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudTicketRequest {

    /**
     * 账号Id
     */
    private String userId;

    /**
     * 票据编号
     */
    private String ticketNo;

    public CloudTicketRequest(String userId, String ticketNo) {
        this.userId = userId;
        this.ticketNo = ticketNo;
    }
}
