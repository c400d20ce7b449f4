package com.platform.account.sign.chain.sendvalidcode.bean;

/**
 * The state of the resend timer of a verification code (1 ready, 2 sending, 3 counting down with the
 * seconds left, 4 finished).
 */
public class ValidCodeTimerResult {

    private final int state;

    private final int second;

    public ValidCodeTimerResult(int state, int second) {
        this.state = state;
        this.second = second;
    }

    public int getState() {
        return state;
    }

    public int getSecond() {
        return second;
    }
}
