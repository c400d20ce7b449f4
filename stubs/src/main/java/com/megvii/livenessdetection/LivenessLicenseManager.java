// Stand-in for Megvii's Face++ liveness detection SDK license (not served): no license is ever cached, so no liveness check runs.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    public LivenessLicenseManager(Context context) {
    }

    /** The expiry of the cached license; 0: none. */
    public long checkCachedLicense() {
        return 0;
    }
}
