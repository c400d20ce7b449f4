package com.platform.usercenter.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallHelper {
    /** True when the package is installed. */
    public static boolean isApkAvailable(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
