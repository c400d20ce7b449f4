// Stand-in for the vendor's framework wrapper library (not served): hidden BluetoothAdapter calls.
package com.ixlalor.inner.bluetooth;

import d.c.d.a.c_2;
import android.bluetooth.BluetoothAdapter;

public class BluetoothAdapterWrapper {
    public static boolean enableNoAutoConnect(BluetoothAdapter adapter) {
        return (Boolean) c_2.a(c_2.a(BluetoothAdapter.class, "enableNoAutoConnect"), adapter);
    }
}
