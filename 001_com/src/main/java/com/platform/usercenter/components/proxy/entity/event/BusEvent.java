package com.platform.usercenter.components.proxy.entity.event;

/**
 * Posted on the event bus when the account's sign-in state changes; tells whether the sign-in
 * succeeded.
 */
public class BusEvent {

    private final boolean loginSuccess;

    public BusEvent(boolean loginSuccess) {
        this.loginSuccess = loginSuccess;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }
}
