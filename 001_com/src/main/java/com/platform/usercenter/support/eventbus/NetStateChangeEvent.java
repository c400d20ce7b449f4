package com.platform.usercenter.support.eventbus;

/** Posted when the device's network changes; tells whether no network is left. */
public class NetStateChangeEvent {

    private final boolean mNoneNet;

    public NetStateChangeEvent(boolean noneNet) {
        mNoneNet = noneNet;
    }

    public boolean isNoneNet() {
        return mNoneNet;
    }
}
