// Stand-in for the vendor's framework wrapper library (not served): hidden WifiManager calls.
package com.ixlalor.inner.net.wifi;

import d.c.d.a.c_2;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

public class WifiManagerWrapper {
    public static WifiConfiguration getWifiApConfiguration(WifiManager manager) {
        return (WifiConfiguration) c_2.a(c_2.a(WifiManager.class, "getWifiApConfiguration"), manager);
    }

    public static boolean isDualBandSupported(WifiManager manager) {
        return (Boolean) c_2.a(c_2.a(WifiManager.class, "isDualBandSupported"), manager);
    }

    public static boolean isWifiApEnabled(WifiManager manager) {
        return (Boolean) c_2.a(c_2.a(WifiManager.class, "isWifiApEnabled"), manager);
    }

    public static byte[] retrieveBackupData(WifiManager manager) {
        return (byte[]) c_2.a(c_2.a(WifiManager.class, "retrieveBackupData"), manager);
    }

    public static boolean setWifiApConfiguration(WifiManager manager, WifiConfiguration configuration) {
        return (Boolean) c_2.a(c_2.a(WifiManager.class, "setWifiApConfiguration", WifiConfiguration.class), manager, configuration);
    }
}
