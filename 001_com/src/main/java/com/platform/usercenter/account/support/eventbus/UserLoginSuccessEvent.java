package com.platform.usercenter.account.support.eventbus;

/**
 * Posted on the event bus when a sign-in completes; the flag tells whether the user was signed
 * out before it.
 */
public class UserLoginSuccessEvent {

    public final boolean newLogin;

    public UserLoginSuccessEvent(boolean newLogin) {
        this.newLogin = newLogin;
    }
}
