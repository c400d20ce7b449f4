/*
 * Supplies the headset active-device-changed action string and reads the audio state of a device
 * on a headset profile.
 */
package com.ixlalor.compat.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.os.Build;

import com.ixlalor.inner.bluetooth.BluetoothHeadsetWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class BluetoothHeadsetNative {
    public static String ACTION_ACTIVE_DEVICE_CHANGED;

    static {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";
        } else {
            ACTION_ACTIVE_DEVICE_CHANGED = "android.bluetooth.headset.profile.action.ACTIVE_DEVICE_CHANGED";
        }
    }

    public static int getAudioState(BluetoothHeadset bluetoothHeadset, BluetoothDevice bluetoothDevice) {
        // Routing here depends only on a_2.a with a version string, not on the SDK level; when it
        // is false, this method reflects on BluetoothHeadset.getAudioState and has no
        // not-supported branch of its own.
        if (a_2.a("10.14.0")) {
            return BluetoothHeadsetWrapper.getAudioState(bluetoothHeadset, bluetoothDevice);
        }
        return (Integer) c_2.a(c_2.a(BluetoothHeadset.class, "getAudioState", BluetoothDevice.class), bluetoothHeadset, bluetoothDevice);
    }
}
