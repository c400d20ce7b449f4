package com.platform.account.sign.login.record.bean;

import androidx.annotation.Keep;

/**
 * What the user picked on the login records: another way to sign in, clearing the input, or
 * managing the saved accounts; with the kind of login it came from.
 */
@Keep
public class AcSelectOtherBean {

    private static final int SELECT_OTHER = 1;

    private static final int SELECT_CLEAR = 2;

    private static final int SELECT_MANAGER = 3;

    private final int select;

    private final String loginType;

    private AcSelectOtherBean(int select, String loginType) {
        this.select = select;
        this.loginType = loginType;
    }

    public static AcSelectOtherBean getOtherBean(String loginType) {
        return new AcSelectOtherBean(SELECT_OTHER, loginType);
    }

    public static AcSelectOtherBean getClearBean(String loginType) {
        return new AcSelectOtherBean(SELECT_CLEAR, loginType);
    }

    public static AcSelectOtherBean getManagerBean(String loginType) {
        return new AcSelectOtherBean(SELECT_MANAGER, loginType);
    }

    public boolean selectOtherLogin() {
        return select == SELECT_OTHER;
    }

    public boolean selectClear() {
        return select == SELECT_CLEAR;
    }

    public boolean selectManagerAccount() {
        return select == SELECT_MANAGER;
    }

    public String getLoginType() {
        return loginType;
    }
}
