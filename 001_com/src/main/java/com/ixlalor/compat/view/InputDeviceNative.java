/*
 * Holds one input-source constant set in a static initializer; both branches assign the same
 * value, so it never depends on a_2.a().
 */
package com.ixlalor.compat.view;

import android.os.Build;

import d.c.d.a_2;

public class InputDeviceNative {
    public static int SOURCE_INJECT_DEVICE;

    static {
        if (Build.VERSION.SDK_INT < 29 || !a_2.a()) {
            SOURCE_INJECT_DEVICE = 268435456;
        } else {
            SOURCE_INJECT_DEVICE = 268435456;
        }
    }

}
