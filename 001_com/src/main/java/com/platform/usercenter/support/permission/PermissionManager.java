/*
 * Keeps one pending callback in a singleton: requestPermissions stores it and asks the system, and
 * dispatchRequestResult, which the activity must call with its answer, takes and clears it. A
 * second request before the answer replaces the first, whose callback then never runs.
 */
package com.platform.usercenter.support.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions: the callback runs at once when all are held, else after the
 * screen passes the user's answer to dispatchRequestResult and all were granted.
 */
public class PermissionManager {

    /**
     * dispatchRequestResult does not check the request code, so the activity should forward only
     * answers that carry this one.
     */
    public static final int REQUEST_CODE = 0x7e11;

    private static final PermissionManager INSTANCE = new PermissionManager();

    private PermissionCallback mPendingCallback;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public synchronized void requestPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        // One missing permission makes the whole array be asked again, held ones included; an
        // empty array counts as all granted and calls back at once.
        boolean allGranted = true;
        for (String permission : permissions) {
            if (!hasPermission(activity, permission)) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            mPendingCallback = null;
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        mPendingCallback = callback;
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public void requestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public void request(Activity activity, String[] permissions, PermissionCallback callback) {
        requestPermissions(activity, permissions, callback);
    }

    public synchronized void dispatchRequestResult(String[] permissions, int[] grantResults) {
        PermissionCallback callback = mPendingCallback;
        mPendingCallback = null;
        // Clearing first means each answer is used once; an empty result array gives no callback.
        if (callback == null || grantResults == null || grantResults.length == 0) {
            return;
        }
        // Any refusal returns silently; onDenied is never called here.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        callback.onGranted();
    }
}
