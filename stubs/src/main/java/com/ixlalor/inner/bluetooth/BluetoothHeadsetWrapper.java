// Stand-in for the vendor's framework wrapper library (not served): hidden BluetoothHeadset calls.
package com.ixlalor.inner.bluetooth;

import d.c.d.a.c_2;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;

public class BluetoothHeadsetWrapper {
    public static int getAudioState(BluetoothHeadset headset, BluetoothDevice device) {
        return (Integer) c_2.a(c_2.a(BluetoothHeadset.class, "getAudioState", BluetoothDevice.class), headset, device);
    }
}
