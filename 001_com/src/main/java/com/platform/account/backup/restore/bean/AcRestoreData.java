package com.platform.account.backup.restore.bean;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.platform.account.db.token.table.AcPrimaryTokenInfo;
import com.platform.account.db.token.table.AcSecondaryTokenInfo;

import java.util.List;

/**
 * What a backup hands back to restore the sign-in: a ticket, stored tokens, or a user id with its
 * token of the other account system.
 */
@Keep
public class AcRestoreData {

    private String ticket;

    private String ticketType;

    private String userId;

    private String opToken;

    private List<AcPrimaryTokenInfo> accountInfoList;

    private List<AcSecondaryTokenInfo> secondaryList;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public String getTicketType() {
        return ticketType;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpToken() {
        return opToken;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public List<AcPrimaryTokenInfo> getAccountInfoList() {
        return accountInfoList;
    }

    public void setAccountInfoList(List<AcPrimaryTokenInfo> accountInfoList) {
        this.accountInfoList = accountInfoList;
    }

    public List<AcSecondaryTokenInfo> getSecondaryList() {
        return secondaryList;
    }

    public void setSecondaryList(List<AcSecondaryTokenInfo> secondaryList) {
        this.secondaryList = secondaryList;
    }

    /** Nothing to restore from: no ticket, no stored tokens, and no user id with its token. */
    public boolean isDataEmpty() {
        return TextUtils.isEmpty(ticket) && (accountInfoList == null || accountInfoList.isEmpty())
                && (TextUtils.isEmpty(userId) || TextUtils.isEmpty(opToken));
    }
}
