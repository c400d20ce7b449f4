package com.platform.usercenter.tools.algorithm.disperse;

/**
 * The outcome of one dispersion check: whether the caller may act now, and when its next slot is.
 */
public class DisperseResponse {

    public boolean isTrigger;

    public long nextTriggerTime;

    public DisperseResponse(boolean isTrigger, long nextTriggerTime) {
        this.isTrigger = isTrigger;
        this.nextTriggerTime = nextTriggerTime;
    }
}
