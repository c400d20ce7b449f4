/*
 * Handed on to the permission-denied dialog by PermissionDialogHelper.showDeniedDialog.
 */
package com.platform.usercenter.support.permission;

public interface PermissionCancelCallback {

    void onCancle();
}
