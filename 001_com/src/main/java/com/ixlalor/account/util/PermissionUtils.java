/*
 * Checks, requests and interprets runtime permissions. requestPermission hands the array to the
 * system dialog. onRequestResult, fed from the activity's result callback, turns the system's
 * answer into one granted or denied call on the activity; an activity that is not a LoginCallback
 * gets no answer.
 */
package com.ixlalor.account.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission requests of the login screen; results go back to a LoginCallback activity.
 */
public class PermissionUtils {

    public static final String[] PHONE_PERMISSION = {
            Manifest.permission.READ_PHONE_STATE
    };

    public static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True only when every listed permission is granted; an empty array returns true, since
     * nothing is missing.
     */
    public static boolean hasPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void onRequestResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (!(activity instanceof LoginCallback)) {
            return;
        }
        LoginCallback callback = (LoginCallback) activity;
        // A null or empty result array counts as denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            // One refused permission denies the whole request: for STORAGE_PERMISSIONS, results of
            // {granted, denied} report denied.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        if (granted) {
            callback.onPermissionGranted(requestCode);
        } else {
            callback.onPermissionDenied(requestCode);
        }
    }
}
