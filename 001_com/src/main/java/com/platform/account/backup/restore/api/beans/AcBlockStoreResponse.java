/*
 * The ticket has no setter, so only reflection fills it.
 */
package com.platform.account.backup.restore.api.beans;

import androidx.annotation.Keep;

@Keep
public class AcBlockStoreResponse {

    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
