/*
 * Checks whether a package is installed by passing the context and package name straight to
 * ApkInfoHelper.hasAPK.
 */
package com.platform.usercenter.utils;

import android.content.Context;

import com.platform.usercenter.tools.ApkInfoHelper;

public class InstallHelper {
    /** True when the package is installed. */
    public static boolean isApkAvailable(Context context, String packageName) {
        return ApkInfoHelper.hasAPK(context, packageName);
    }
}
