/*
 * Checks location and other permissions, either as granted at run time or as declared in the app's
 * manifest.
 */
package com.platform.usercenter.account.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.Arrays;
import java.util.List;

public class CheckPermissionUtils {
    private static final String TAG = "CheckPermissionUtils";

    /**
     * 是否已授予定位权限（API 26/27 上粗略定位即可）
     */
    public static boolean checkLocationPermission(Context context) {
        // On those two levels coarse location is checked first and fine location is accepted as
        // well; on every other level only fine location counts, so a coarse-only grant returns
        // false.
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            if (checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                return true;
            } else if (checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                return true;
            } else {
                return false;
            }
        } else {
            if (checkPermission(context, "android.permission.ACCESS_FINE_LOCATION")) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * 判断时是否有某个权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Reports only the current runtime grant state, not whether the permission is declared or
        // was ever requested.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        try {
            // Checks only that the permission appears among the requested permissions returned
            // with GET_PERMISSIONS, not that it is granted. If the app's own package cannot be
            // found, the method returns false.
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            List<String> permissionsList = Arrays.asList(packageInfo.requestedPermissions);
            if (permissionsList.size() > 0) {
                if (permissionsList.contains(permission)) {
                    return true;
                } else {
                    UCLogUtil.i(TAG,"the permission is not in Manifest.xml");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            UCLogUtil.e(TAG,e);
        }
        return false;
    }
}
