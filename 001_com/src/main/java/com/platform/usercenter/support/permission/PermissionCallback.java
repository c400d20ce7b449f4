package com.platform.usercenter.support.permission;

public interface PermissionCallback {

    void onGranted();
}
