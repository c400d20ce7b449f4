package com.ixlalor.compat.os;

import com.ixlalor.inner.os.PowerProfileWrapper;

/** Holds a power profile, either as a PowerProfileWrapper or as the raw platform object. */
public class PowerProfileNative {
    private PowerProfileWrapper mPowerProfileWrapper;
    private Object mObject;

    public PowerProfileNative(PowerProfileWrapper powerProfileWrapper) {
        mPowerProfileWrapper = powerProfileWrapper;
    }

    public PowerProfileNative(Object object) {
        mObject = object;
    }
}
