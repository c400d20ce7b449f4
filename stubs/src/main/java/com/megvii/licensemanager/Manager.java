// Stand-in for Megvii's Face++ license manager SDK (not served): there is no license server, so no license is ever taken.
package com.megvii.licensemanager;

import android.content.Context;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {
    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
    }

    /** Asks the license server for a license for this device; none is given. */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
