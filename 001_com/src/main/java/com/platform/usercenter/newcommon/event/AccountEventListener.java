package com.platform.usercenter.newcommon.event;

import android.app.Activity;

import com.platform.usercenter.support.permission.PermissionCancelCallback;

/**
 * The app's answer to the support library's permission events: a refused permission is explained
 * in the account's permission-denied dialog.
 */
public class AccountEventListener {

    public void showPermissionDeniedDialog(Activity activity, PermissionCancelCallback cancelCallback,
                                           String permission) {
        com.platform.usercenter.newcommon.dialog.AccountEventListener.showPermissionDeniedDialog(activity,
                cancelCallback, permission);
    }
}
