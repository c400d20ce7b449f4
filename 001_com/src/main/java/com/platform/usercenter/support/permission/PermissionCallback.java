package com.platform.usercenter.support.permission;

public interface PermissionCallback {

    void onGranted();

    /** A permission was refused. */
    default void onDenied(String permission) {
    }
}
