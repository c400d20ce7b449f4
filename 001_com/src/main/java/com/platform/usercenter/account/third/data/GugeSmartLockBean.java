package com.platform.usercenter.account.third.data;

/** A saved sign-in from the smart lock: account and password, and how the lock answered. */
public class GugeSmartLockBean {
    private String account;
    private String pd;
    private String autoTraceType;

    public GugeSmartLockBean() {
    }

    public GugeSmartLockBean(String account, String pd) {
        this.account = account;
        this.pd = pd;
    }

    public String getAccount() {
        return account;
    }

    public String getPd() {
        return pd;
    }

    public String getAutoTraceType() {
        return autoTraceType;
    }

    public void setAutoTraceType(String autoTraceType) {
        this.autoTraceType = autoTraceType;
    }
}
