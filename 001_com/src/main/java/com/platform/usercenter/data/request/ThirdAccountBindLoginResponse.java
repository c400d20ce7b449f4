package com.platform.usercenter.data.request;

/** Codes of the answer to signing in with a third-party account bound to this account. */
public class ThirdAccountBindLoginResponse {
    /** The account is bound to another third-party account already. */
    public static final int ERROR_ACCOUNT_BOUND = 1111012;
}
