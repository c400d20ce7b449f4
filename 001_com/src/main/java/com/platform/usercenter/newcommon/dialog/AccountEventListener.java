package com.platform.usercenter.newcommon.dialog;

import android.app.Activity;

import com.platform.usercenter.support.permission.PermissionCancelCallback;
import com.platform.usercenter.support.upgrade.UpgradeController;

import java.io.File;

import support.PermissionDialogHelper;

/**
 * The member pages' permission-denied dialog: it explains the refused permission and offers the
 * system settings; when the user declines (or the permission has no explanation), cancelCallback
 * runs.
 */
public final class AccountEventListener {

    private AccountEventListener() {
    }

    public static void showPermissionDeniedDialog(Activity activity, PermissionCancelCallback cancelCallback,
                                                  String permission) {
        PermissionDialogHelper.showPermissionDeniedDialog(activity, cancelCallback::onCancle, permission);
    }

    public static void showPermissionDialog(Activity activity, PermissionCancelCallback cancelCallback,
                                            String permission) {
        showPermissionDeniedDialog(activity, cancelCallback, permission);
    }

    public static void showPermissionDenied(Activity activity, PermissionCancelCallback cancelCallback,
                                            String permission) {
        showPermissionDeniedDialog(activity, cancelCallback, permission);
    }

    /**
     * Runs the automatic upgrade check for the member home when it starts (the controller checks
     * once a day); the package downloads into the app's upgrade folder.
     */
    public static void register(Activity activity, UpgradeController upgradeController) {
        File dir = new File(activity.getExternalFilesDir(null), "upgrade");
        upgradeController.checkUpgradeAuto(activity, dir.getAbsolutePath());
    }
}
