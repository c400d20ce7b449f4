/*
 * Exposes a BLE turning-off state constant, 16 on both branches, and enables the Bluetooth adapter
 * without auto-connect through the wrapper or reflection.
 */
package com.ixlalor.compat.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.bluetooth.BluetoothAdapterWrapper;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class BluetoothAdapterNative {

    public static int STATE_BLE_TURNING_OFF;

    static {
        if (Build.VERSION.SDK_INT < 29 || !a_2.a()) {
            STATE_BLE_TURNING_OFF = 16;
        } else {
            STATE_BLE_TURNING_OFF = 16;
        }
    }

    public static boolean enableNoAutoConnect(BluetoothAdapter bluetoothAdapter) {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return BluetoothAdapterWrapper.enableNoAutoConnect(bluetoothAdapter);
        }
        // Reflection runs on SDK 26 or 28, or on SDK 29+ with a_2.a() false; other SDK levels
        // below 29 throw. The reflected result is unboxed from Boolean.
        if (!((Build.VERSION.SDK_INT < 29 || a_2.a()) && Build.VERSION.SDK_INT != 28 && Build.VERSION.SDK_INT != 26)) {
            return (Boolean) c_2.a(c_2.a(BluetoothAdapter.class, "enableNoAutoConnect"), bluetoothAdapter);
        }
        throw new OPRuntimeException("not Supported");
    }
}
