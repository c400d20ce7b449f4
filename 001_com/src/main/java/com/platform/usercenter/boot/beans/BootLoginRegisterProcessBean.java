/*
 * Immutable result object built only through skip(), success(userInfo) and logged(). The private
 * constructor fixes mState to one of three codes, so exactly one of isSkip, isSuccess and isLogged
 * is true for any instance.
 */
package com.platform.usercenter.boot.beans;

import com.platform.usercenter.data.UserInfo;

/** The outcome of the setup-wizard sign-in or registration: skipped, signed in (with the user), or already signed in. */
public class BootLoginRegisterProcessBean {
    private static final int STATE_SKIP = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_LOGGED = 2;

    /**
     * Private, so the three is* checks are the only way to read the state.
     */
    private final int mState;
    /**
     * Only success() sets this; skip() and logged() leave it null, and success(null) is not
     * rejected.
     */
    public final UserInfo mUserInfo;

    private BootLoginRegisterProcessBean(int state, UserInfo userInfo) {
        mState = state;
        mUserInfo = userInfo;
    }

    public static BootLoginRegisterProcessBean skip() {
        return new BootLoginRegisterProcessBean(STATE_SKIP, null);
    }

    public static BootLoginRegisterProcessBean success(UserInfo userInfo) {
        return new BootLoginRegisterProcessBean(STATE_SUCCESS, userInfo);
    }

    public static BootLoginRegisterProcessBean logged() {
        return new BootLoginRegisterProcessBean(STATE_LOGGED, null);
    }

    public boolean isSkip() {
        return mState == STATE_SKIP;
    }

    public boolean isSuccess() {
        return mState == STATE_SUCCESS;
    }

    public boolean isLogged() {
        return mState == STATE_LOGGED;
    }
}
