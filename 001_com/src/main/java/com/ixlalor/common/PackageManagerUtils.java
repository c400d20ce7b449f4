/*
 * Checks whether a package is installed by asking the package manager for its info with no flags;
 * a NameNotFoundException is read as not installed.
 */
package com.ixlalor.common;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageManagerUtils {

    /**
     * @return whether the package is installed on this device
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
