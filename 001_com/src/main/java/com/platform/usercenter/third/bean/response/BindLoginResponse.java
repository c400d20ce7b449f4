package com.platform.usercenter.third.bean.response;

/** Codes of the answer to binding a third-party account and signing in. */
public class BindLoginResponse {
    /** The account is bound to another third-party account already. */
    public static final int ERROR_ACCOUNT_BOUND = 1111012;
}
