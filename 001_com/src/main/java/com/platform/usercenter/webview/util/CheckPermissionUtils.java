/*
 * Reports whether the app holds location permission: on Android 8.0 and 8.1 either coarse or fine
 * location is enough, and on every other API level only fine location counts.
 */
package com.platform.usercenter.webview.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

public class CheckPermissionUtils {
    /**
     * 安卓8.0和8.1检查粗位置权限或细位置权限,其他的只判断有没有细位置权限
     */
    public static boolean checkLocationPermission(@NonNull Context context) {
        // Only API levels 26 and 27 take the coarse-or-fine branch. Both higher and lower levels
        // fall through to the fine-only check.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            return checkPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    || checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    public static boolean checkPermission(@NonNull Context context, @NonNull String permission) {
        // Any result other than PERMISSION_GRANTED, including a denied permission, yields false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
