/*
 * Exposes access-point constants and five WifiManager operations as static calls on a WifiManager
 * the caller supplies. Each method follows one pattern. It uses WifiManagerWrapper when the SDK is
 * 29+ and a_2.a() is true. Otherwise, below 29, a guard lets only SDK 26 and 28 through and throws
 * OPRuntimeException for the rest. It then calls c_2 with the WifiManager method name, its
 * parameter types and the manager as receiver, and casts the result to the return type.
 */
package com.ixlalor.compat.net.wifi;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.WifiManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class WifiManagerNative {
    public static String EXTRA_WIFI_AP_STATE;
    public static int WIFI_AP_STATE_ENABLED;
    public static int WIFI_AP_STATE_FAILED;
    public static String WIFI_AP_STATE_CHANGED_ACTION;
    private static Method sTargetMethod;

    static {
        // Both branches assign identical values, so the four fields end up the same whatever
        // a_2.a() returns. They are non-final public statics, so any caller can overwrite them.
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            EXTRA_WIFI_AP_STATE = "wifi_state";
            WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
            WIFI_AP_STATE_FAILED = 14;
            WIFI_AP_STATE_ENABLED = 13;
        } else {
            EXTRA_WIFI_AP_STATE = "wifi_state";
            WIFI_AP_STATE_CHANGED_ACTION = "android.net.wifi.WIFI_AP_STATE_CHANGED";
            WIFI_AP_STATE_FAILED = 14;
            WIFI_AP_STATE_ENABLED = 13;
        }
    }

    public static WifiConfiguration getWifiApConfiguration(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiManagerWrapper.getWifiApConfiguration(wifiManager);
        }
        // With SDK 29+ and a_2.a() false, this guard is skipped entirely and the c_2 call below
        // runs with no version check.
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        // An empty Class array marks a no-argument method. The result is cast straight to
        // WifiConfiguration, so any other type fails with ClassCastException.
        return (WifiConfiguration) c_2.a(c_2.a(WifiManager.class, "getWifiApConfiguration", new Class[0]), wifiManager);
    }

    public static boolean isDualBandSupported(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiManagerWrapper.isDualBandSupported(wifiManager);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        // Unboxing the Boolean throws NullPointerException if c_2 returns null.
        return ((Boolean) c_2.a(c_2.a(WifiManager.class, "isDualBandSupported", new Class[0]), wifiManager)).booleanValue();
    }

    public static boolean isWifiApEnabled(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiManagerWrapper.isWifiApEnabled(wifiManager);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        return ((Boolean) c_2.a(c_2.a(WifiManager.class, "isWifiApEnabled", new Class[0]), wifiManager)).booleanValue();
    }

    public static byte[] retrieveBackupData(WifiManager wifiManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiManagerWrapper.retrieveBackupData(wifiManager);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        // The byte array is returned exactly as c_2 produced it, with no null check here.
        return (byte[]) c_2.a(c_2.a(WifiManager.class, "retrieveBackupData", new Class[0]), wifiManager);
    }

    public static boolean setWifiApConfiguration(WifiManager wifiManager, WifiConfiguration wifiConfiguration) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return WifiManagerWrapper.setWifiApConfiguration(wifiManager, wifiConfiguration);
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        // The configuration is the only argument, matched by the single WifiConfiguration.class
        // parameter type, and a null is forwarded unchecked.
        return ((Boolean) c_2.a(c_2.a(WifiManager.class, "setWifiApConfiguration", new Class[]{WifiConfiguration.class}), wifiManager, wifiConfiguration)).booleanValue();
    }
}
