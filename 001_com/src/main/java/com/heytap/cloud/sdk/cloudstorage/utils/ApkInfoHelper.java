package com.heytap.cloud.sdk.cloudstorage.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/** The package name and version code of the app the SDK runs in. */
public final class ApkInfoHelper {

    private ApkInfoHelper() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** The app's version code, or 0 when the package info can't be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
