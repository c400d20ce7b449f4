/*
 * Sets a device admin component active through one of two routes, chosen from the SDK level and
 * a_2.a(), and exposes a password-quality constant whose value is 0x80000 on every branch.
 */
package com.ixlalor.compat.app.admin;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.app.admin.DevicePolicyManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class DevicePolicyManagerNative {

    public static int PASSWORD_QUALITY_MANAGED;

    static {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            PASSWORD_QUALITY_MANAGED = 0x80000;
        } else {
            PASSWORD_QUALITY_MANAGED = 0x80000;
        }
    }

    public static void setActiveAdmin(DevicePolicyManager devicePolicyManager, ComponentName componentName, boolean refreshing) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            DevicePolicyManagerWrapper.setActiveAdmin(devicePolicyManager, componentName, refreshing);
        } else if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            c_2.a(c_2.a(DevicePolicyManager.class, "setActiveAdmin", ComponentName.class, boolean.class), devicePolicyManager, componentName, Boolean.valueOf(refreshing));
        } else {
            throw new OPRuntimeException("not Supported");
        }
    }
}
