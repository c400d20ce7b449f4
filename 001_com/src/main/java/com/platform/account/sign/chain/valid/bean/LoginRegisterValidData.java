package com.platform.account.sign.chain.valid.bean;

import androidx.annotation.Keep;

/**
 * What the server answers to a verification: the ticket to sign in with, whether the account is
 * registered, its status and name, and the pages for further verification or unfreezing.
 */
@Keep
public class LoginRegisterValidData {

    public String ticket;

    public boolean registered;

    public boolean secondaryAllocation;

    public String accountStatus;

    public String accountName;

    public String verificationId;

    public String verificationUrl;

    public String selfUnfreezeLinkUrl;
}
