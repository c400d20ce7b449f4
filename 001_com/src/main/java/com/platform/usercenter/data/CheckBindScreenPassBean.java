package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** Whether the account has bound the device's screen password ("binded" when it has). */
@Keep
public class CheckBindScreenPassBean {
    private String binded;
    private String processToken;
    private String passkey;

    public String getBinded() {
        return binded;
    }

    public String getProcessToken() {
        return processToken;
    }

    public String getPasskey() {
        return passkey;
    }
}
