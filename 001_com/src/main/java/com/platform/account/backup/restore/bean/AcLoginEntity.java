/*
 * A mutable holder of one sign-in's account name, login type and login time, all kept as strings
 * just as passed, without checks.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

/**
 * One sign-in entry of the backup document.
 */
@Keep
public class AcLoginEntity {

    public String accountName;
    public String loginType;
    public String loginTime;

    public AcLoginEntity(String accountName, String loginType, String loginTime) {
        this.accountName = accountName;
        this.loginType = loginType;
        this.loginTime = loginTime;
    }
}
