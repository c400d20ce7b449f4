// Stand-in for the vendor's framework wrapper library (not served): holds a hidden com.android.internal.os.PowerProfile.
package com.ixlalor.inner.os;

public class PowerProfileWrapper {
    private final Object mPowerProfile;

    public PowerProfileWrapper(Object powerProfile) {
        mPowerProfile = powerProfile;
    }

    public Object getPowerProfile() {
        return mPowerProfile;
    }
}
