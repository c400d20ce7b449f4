package com.ixlalor.compat.location;

import android.location.LocationManager;
import android.os.UserHandle;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.location.LocationManagerWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

/**
 * Uses the wrapper on SDK 29+ when a_2.a() passes, and reflection on the hidden
 * method for 26, 28, or 29+ otherwise. Any other SDK throws.
 */
public class LocationManagerNative {
    public static String MODE_CHANGING_ACTION;

    static {
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            // The version check does not change this value; both branches set the same string.
            MODE_CHANGING_ACTION = "com.android.settings.location.MODE_CHANGING";
        } else {
            MODE_CHANGING_ACTION = "com.android.settings.location.MODE_CHANGING";
        }
    }

    public static void setLocationEnabledForUser(LocationManager locationManager,boolean enabled,UserHandle userHandle){
        if (android.os.Build.VERSION.SDK_INT >= 29 &&
                a_2.a()) {
            LocationManagerWrapper.setLocationEnabledForUser(locationManager,enabled,userHandle);
        } else if(android.os.Build.VERSION.SDK_INT >= 29 &&
                !a_2.a()
                || android.os.Build.VERSION.SDK_INT == 28
                || android.os.Build.VERSION.SDK_INT == 26) {
            c_2.a(c_2.a(LocationManager.class, "setLocationEnabledForUser"
                    ,boolean.class,UserHandle.class), locationManager,enabled,userHandle);
        } else {
            throw new OPRuntimeException("not Supported");
        }

    }
}
