package com.ixlalor.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The running app's own label, version name and icon, read from the package manager.
 */
public class PackageUtils {

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    /** The version name of this app, or null when the package manager has no record of it. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The icon resource of this app; 0 when it has none. */
    public static int getAppIcon(Context context) {
        return context.getApplicationInfo().icon;
    }
}
