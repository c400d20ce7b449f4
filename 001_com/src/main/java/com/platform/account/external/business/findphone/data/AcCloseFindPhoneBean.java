/*
 * Holds the result of closing find-phone, filled by setResult and read through getters.
 */
package com.platform.account.external.business.findphone.data;

import androidx.annotation.Keep;

/**
 * The outcome of closing find-phone: a code (200 success) and message, and the account that the
 * find-phone service reported.
 */
@Keep
public class AcCloseFindPhoneBean {

    private int code;

    private String msg;

    private String ssoid;

    private String accountName;

    private boolean findPhoneSwitchOld;

    private String infoFrom;

    /**
     * Sets code and msg together; ssoid, accountName, findPhoneSwitchOld and infoFrom have no
     * setter in this class.
     */
    public void setResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Only exactly 200 counts. A code of 201, or the default 0 of a bean never given a result,
     * reads as failure.
     */
    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getAccountName() {
        return accountName;
    }

    public boolean getFindPhoneSwitchOld() {
        return findPhoneSwitchOld;
    }

    public String getInfoFrom() {
        return infoFrom;
    }
}
