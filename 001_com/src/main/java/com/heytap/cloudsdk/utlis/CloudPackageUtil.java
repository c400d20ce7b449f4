/*
 * Queries PackageManager about a package given by name: whether it is installed and its version
 * code. Any lookup failure turns into false or 0 rather than an exception.
 */
package com.heytap.cloudsdk.utlis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class CloudPackageUtil {

    /**
     * 应用是否存在
     */
    public static boolean hasApk(Context context, String packageName) {
        try {
            // Any exception, such as NameNotFoundException for a missing package, is treated as
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static long getAppVersionCode(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pkgInfo = pm.getPackageInfo(pkgName, 0);
            // From API 28 the long version code, which includes the major version, replaces the
            // deprecated int field.
            if (Build.VERSION.SDK_INT >= 28) {
                return pkgInfo.getLongVersionCode();
            }
            return pkgInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 means the package was not found or the lookup failed.
        return 0;
    }
}
