package com.platform.usercenter.data;

import java.io.Serializable;

/**
 * The account that already holds a mobile number (or email) being registered again: shown on the
 * unbind screen, passed to it as a navigation argument.
 */
public class UnbindAccountBean implements Serializable {
    public String userName;
    public long registerTime;
    public String countryCallingCode;
    public String processToken;
    public String avatar;
    public String accountName;
    public String redirectUrl;
    public String mobile;

    public String getUserName() {
        return userName;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
