/*
 * Reads a P2P group's frequency and network id as ints. They come from WifiP2pGroupWrapper on SDK
 * 29+ when a_2.a() is true, otherwise from c_2 given WifiP2pGroup's no-argument method name and
 * the group as receiver. Below 29, only SDK 26 and 28 proceed.
 */
package com.ixlalor.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

public class WifiP2pGroupNative {
    public static int getFrequency(WifiP2pGroup wifiP2pGroup) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiP2pGroupWrapper.getFrequency(wifiP2pGroup);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        // The Integer result is unboxed, so a null from c_2 throws NullPointerException.
        return ((Integer) c_2.a(c_2.a(WifiP2pGroup.class, "getFrequency", new Class[0]), wifiP2pGroup)).intValue();
    }

    public static int getNetworkId(WifiP2pGroup wifiP2pGroup) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiP2pGroupWrapper.getNetworkId(wifiP2pGroup);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        // The same unboxing applies here; SDK 27 never reaches this call because the guard above
        // throws first.
        return ((Integer) c_2.a(c_2.a(WifiP2pGroup.class, "getNetworkId", new Class[0]), wifiP2pGroup)).intValue();
    }
}
