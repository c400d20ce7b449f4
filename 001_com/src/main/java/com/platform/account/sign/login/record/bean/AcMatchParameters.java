package com.platform.account.sign.login.record.bean;

import androidx.annotation.Keep;

/**
 * What the login records are matched against: the typed account, the kind of login, and whether
 * there are saved records.
 */
@Keep
public class AcMatchParameters {

    private final String inputText;

    private final String loginType;

    private final boolean hasData;

    public AcMatchParameters(String inputText, String loginType, boolean hasData) {
        this.inputText = inputText;
        this.loginType = loginType;
        this.hasData = hasData;
    }

    public String getInputText() {
        return inputText;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean isHasData() {
        return hasData;
    }
}
