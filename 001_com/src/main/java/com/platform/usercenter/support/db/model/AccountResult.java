/*
 * Holds the outcome of checking the default account: whether it must still be bound, its account
 * name, the earlier user name and whether that name was changed, each set separately.
 */
package com.platform.usercenter.support.db.model;

/**
 * The bind state of the default account.
 */
public class AccountResult {
    private boolean needBind;
    private String accountName;
    private String oldUserName;
    private boolean nameModified;

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public void setNameModified(boolean nameModified) {
        this.nameModified = nameModified;
    }
}
