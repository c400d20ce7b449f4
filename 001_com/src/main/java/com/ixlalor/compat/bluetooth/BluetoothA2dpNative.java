/*
 * Holds the A2DP active-device-changed broadcast action string, which is the same on both branches
 * of the static check.
 */
package com.ixlalor.compat.bluetooth;

import android.os.Build;

import d.c.d.a_2;

public class BluetoothA2dpNative {

    public static String ACTION_ACTIVE_DEVICE_CHANGED;

    static {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED";
        } else {
            ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.a2dp.profile.action.ACTIVE_DEVICE_CHANGED";
        }

    }

}
