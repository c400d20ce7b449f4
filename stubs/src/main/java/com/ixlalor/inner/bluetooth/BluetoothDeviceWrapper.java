// Stand-in for the vendor's framework wrapper library (not served): hidden BluetoothDevice calls.
package com.ixlalor.inner.bluetooth;

import d.c.d.a.c_2;
import android.bluetooth.BluetoothDevice;

public class BluetoothDeviceWrapper {
    public static String getAlias(BluetoothDevice device) {
        return (String) c_2.a(c_2.a(BluetoothDevice.class, "getAlias"), device);
    }

    public static boolean isConnected(BluetoothDevice device) {
        return (Boolean) c_2.a(c_2.a(BluetoothDevice.class, "isConnected"), device);
    }

    public static boolean removeBond(BluetoothDevice device) {
        return (Boolean) c_2.a(c_2.a(BluetoothDevice.class, "removeBond"), device);
    }
}
