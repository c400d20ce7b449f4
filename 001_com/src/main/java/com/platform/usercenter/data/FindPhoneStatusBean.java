package com.platform.usercenter.data;

import androidx.annotation.Keep;

/** The find-phone state that the find-phone app reports: "1" on, "0" off, with the title it shows. */
@Keep
public class FindPhoneStatusBean {
    private String isFindPhoneOpen;
    private String findPhoneTitle;

    public String getIsFindPhoneOpen() {
        return isFindPhoneOpen;
    }

    public String getFindPhoneTitle() {
        return findPhoneTitle;
    }
}
