/*
 * Reads a Bluetooth device's alias and connection state and removes its bond, each through
 * BluetoothDeviceWrapper or through a no-argument reflective call on BluetoothDevice. All three
 * methods use the same routing: the wrapper on SDK 29+ when a_2.a() is true, reflection on SDK 26,
 * 28, or 29+ when it is false, and OPRuntimeException for any other level, such as SDK 27.
 */
package com.ixlalor.compat.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.bluetooth.BluetoothDeviceWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class BluetoothDeviceNative {
    public static String getAlias(BluetoothDevice bluetoothDevice) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return BluetoothDeviceWrapper.getAlias(bluetoothDevice);
        }
        if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            // The reflective result is cast to String here; in isConnected and removeBond below it
            // is unboxed from Boolean instead.
            return (String) c_2.a(c_2.a(BluetoothDevice.class, "getAlias"), bluetoothDevice);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static boolean isConnected(BluetoothDevice bluetoothDevice) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return BluetoothDeviceWrapper.isConnected(bluetoothDevice);
        }
        if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            return (Boolean) c_2.a(c_2.a(BluetoothDevice.class, "isConnected"), bluetoothDevice);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static boolean removeBond(BluetoothDevice bluetoothDevice) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return BluetoothDeviceWrapper.removeBond(bluetoothDevice);
        }
        if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            return (Boolean) c_2.a(c_2.a(BluetoothDevice.class, "removeBond"), bluetoothDevice);
        }
        throw new OPRuntimeException("not Supported");
    }
}
