package com.platform.account.datacenter.bean;

import androidx.annotation.Keep;

/**
 * Why the stored token is no longer valid: the login status and the cause code.
 */
@Keep
public class AcInvalidInfo {

    private String loginStatus;

    private String expiredCauseCode;

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    /** Login status "-1" is the one that setTokenInvalid stores. */
    public boolean isTokenInvalid() {
        return "-1".equals(loginStatus);
    }

    public String getExpiredCauseCode() {
        return expiredCauseCode;
    }

    public void setExpiredCauseCode(String expiredCauseCode) {
        this.expiredCauseCode = expiredCauseCode;
    }
}
