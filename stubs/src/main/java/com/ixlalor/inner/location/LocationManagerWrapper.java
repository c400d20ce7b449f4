// Stand-in for the vendor's framework wrapper library (not served): hidden LocationManager calls.
package com.ixlalor.inner.location;

import d.c.d.a.c_2;
import android.location.LocationManager;
import android.os.UserHandle;

public class LocationManagerWrapper {
    public static void setLocationEnabledForUser(LocationManager manager, boolean enabled, UserHandle user) {
        c_2.a(c_2.a(LocationManager.class, "setLocationEnabledForUser", boolean.class, UserHandle.class), manager, enabled, user);
    }
}
