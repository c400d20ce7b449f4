package com.platform.account.sign.common.bean;

import androidx.annotation.Keep;

/**
 * Account statuses that the server gives after a verification and that need their own page.
 */
@Keep
public enum AccountStatusType {
    SELF_FREEZE("SELF_FREEZE"),
    AUDITING("AUDITING"),
    DENIED("DENIED");

    private final String accountStatus;

    AccountStatusType(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public String getAccountStatus() {
        return accountStatus;
    }
}
