package com.platform.usercenter.tripartite.login.stragety.contract;

/**
 * The outcome of a WeChat sign-in authorization, posted on EventBus by WXEntryActivity: whether
 * the user allowed it and, when allowed, WeChat's temporary code for the sign-in.
 */
public class AuthenticationContract {
    public final boolean success;
    public final String code;

    public AuthenticationContract(boolean success, String code) {
        this.success = success;
        this.code = code;
    }
}
