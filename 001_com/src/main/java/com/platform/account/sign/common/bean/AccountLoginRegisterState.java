/*
 * Keeps a sign-in or registration state code and an optional result; isStart and isFinish compare
 * the code against the two private constants.
 */
package com.platform.account.sign.common.bean;

import androidx.annotation.Keep;

/**
 * Where a sign-in or registration stands: started (1) or finished (2, with its result).
 */
@Keep
public class AccountLoginRegisterState {

    private static final int STATE_START = 1;

    private static final int STATE_FINISH = 2;

    private final int state;

    private final AccountLoginRegisterResult loginRegisterResult;

    /**
     * Leaves the result null, for the start state or a finish without a result.
     */
    public AccountLoginRegisterState(int state) {
        this(state, null);
    }

    public AccountLoginRegisterState(int state, AccountLoginRegisterResult loginRegisterResult) {
        this.state = state;
        this.loginRegisterResult = loginRegisterResult;
    }

    public boolean isStart() {
        return state == STATE_START;
    }

    public boolean isFinish() {
        // Any code other than 1 or 2, such as 0, makes both isStart and isFinish false.
        return state == STATE_FINISH;
    }

    public AccountLoginRegisterResult getLoginRegisterResult() {
        return loginRegisterResult;
    }
}
