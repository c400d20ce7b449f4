/*
 * Builds the denied-permission dialog from the permission string. The camera or SMS permission
 * picks the name and message strings, each formatted with the app's label. The positive button
 * opens this app's page in the system settings and then calls gotoSettings. The negative button
 * calls onCancle.
 */
package com.platform.usercenter.account.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * After a permission was denied for good: explains which permission the screen needs and offers to
 * open the app's settings page.
 */
public final class UcPermissionDialogHelper {

    private static final String TAG = "UcPermissionDialogHelper";

    private UcPermissionDialogHelper() {
    }

    /**
     * The dialog is shown for the camera and SMS permissions; for any other permission the caller
     * is told at once that the user cancelled.
     */
    public static void showPermissionDeniedDialog(Activity activity, PermissionDeniedDialogCallback callback,
                                                  String permission) {
        UCLogUtil.i(TAG, "deniedPermission = " + permission);
        // A null or finishing activity returns here before any callback, so in that case the
        // caller is never told anything.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Both strings stay empty unless the permission matches one of the two branches below; the
        // emptiness check after them depends on that.
        String permissionName = "";
        String tips = "";
        String appName = ApkInfoHelper.getAppName(activity, activity.getPackageName());
        if (android.Manifest.permission.CAMERA.equals(permission)) {
            permissionName = activity.getString(R.string.ac_string_permission_camera);
            tips = activity.getString(R.string.ac_string_permission_dialog_content_camera_denied, appName, permissionName);
        } else if (android.Manifest.permission.RECEIVE_SMS.equals(permission)) {
            permissionName = activity.getString(R.string.ac_string_permission_sms);
            tips = activity.getString(R.string.ac_string_permission_dialog_content_sms_denied, appName, permissionName);
        }
        // Example: a location permission matches neither branch, so permissionName stays "" and
        // the callback gets onCancle without any dialog being shown.
        if (TextUtils.isEmpty(permissionName) || TextUtils.isEmpty(tips)) {
            if (callback != null) {
                callback.onCancle();
            }
            return;
        }
        // Because the dialog is not cancelable, back or an outside touch cannot close it. The user
        // can leave only through the two buttons, and each of them reports to the callback.
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.ac_string_permission_dialog_title_denied, permissionName))
                .setMessage(tips)
                .setCancelable(false)
                .setPositiveButton(R.string.ac_string_permission_dialog_positive, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", activity.getPackageName(), null));
                    // A missing settings screen is only logged. gotoSettings is still called
                    // afterwards, so it means the user chose settings, not that the page really
                    // opened.
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, e.toString());
                    }
                    if (callback != null) {
                        callback.gotoSettings();
                    }
                })
                .setNegativeButton(R.string.ac_string_permission_dialog_negative, (dialog, which) -> {
                    if (callback != null) {
                        callback.onCancle();
                    }
                })
                .show();
    }

    /**
     * onCancle is the only method an implementation must provide; gotoSettings defaults to doing
     * nothing.
     */
    public interface PermissionDeniedDialogCallback {
        /** The user closed the dialog without going to the settings. */
        void onCancle();

        /** The settings page was opened. */
        default void gotoSettings() {
        }
    }
}
