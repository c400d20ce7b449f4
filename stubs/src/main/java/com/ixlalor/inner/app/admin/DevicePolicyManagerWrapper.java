// Stand-in for the vendor's framework wrapper library (not served): hidden DevicePolicyManager calls.
package com.ixlalor.inner.app.admin;

import d.c.d.a.c_2;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;

public class DevicePolicyManagerWrapper {
    public static void setActiveAdmin(DevicePolicyManager manager, ComponentName admin, boolean refreshing) {
        c_2.a(c_2.a(DevicePolicyManager.class, "setActiveAdmin", ComponentName.class, boolean.class), manager, admin, refreshing);
    }
}
