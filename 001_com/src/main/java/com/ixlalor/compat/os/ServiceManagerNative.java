package com.ixlalor.compat.os;

import android.os.IBinder;

import d.c.d.a.c_2;

/**
 * Looks up a system service's binder by name through the hidden android.os.ServiceManager; null when
 * no such service is registered.
 */
public class ServiceManagerNative {
    public static IBinder getService(String name) {
        return (IBinder) c_2.a(c_2.a(d.c.d.a.a_2.a("android.os.ServiceManager"), "getService", String.class), null, name);
    }
}
