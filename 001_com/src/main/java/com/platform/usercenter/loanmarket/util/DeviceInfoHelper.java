/*
 * Answers each device fact by a direct system query or through DeviceInfoUtil; the methods keep no
 * state, and the ones querying system services themselves turn a missing service or an error into
 * "" or a fallback string.
 */
package com.platform.usercenter.loanmarket.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import ed.DeviceInfoUtil;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts that the loan-market page asks for through getDeviceInfo. A value the system does
 * not give out answers "".
 */
public class DeviceInfoHelper {

    public static String getMac(Context context) {
        return DeviceInfoUtil.getMac(context);
    }

    public static String getImei(Context context) {
        return DeviceInfoUtil.getImei(context);
    }

    /** The first IPv4 address of an interface that is up and not loopback. */
    public static String getIp(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so when
            // several are up the first one listed wins.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are skipped, and so is a loopback address on a non-loopback
                    // interface.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        // Also reached when no address matches or the lookup throws, since the catch falls through
        // to here.
        return "";
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getPhoneMaker(Context context) {
        return Build.MANUFACTURER;
    }

    public static String getModel(Context context) {
        return DeviceInfoUtil.getModel();
    }

    /** "wifi", "mobile", "ethernet", "other", or "none" when there is no active network. */
    public static String getInternetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no capabilities for the active network both give "none".
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return "none";
        }
        // Checked in this order, so a network with both Wi-Fi and cellular transport reports
        // "wifi".
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    public static String getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getResolution(Context context) {
        return DeviceInfoUtil.getScreenResolution(context);
    }

    public static String getOs(Context context) {
        // For example, a release string of "13" gives "Android 13".
        return "Android " + DeviceInfoUtil.getOsVersionRelease();
    }

    public static String getAndroidId(Context context) {
        return DeviceInfoUtil.getAndroidId(context);
    }

    /** The SSID of the joined Wi-Fi network without its quotes, or "" when none is known. */
    public static String getSsid(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // The system reports UNKNOWN_SSID when the name is withheld from the app; that case
        // becomes "", like a null.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // getSSID wraps a readable name in double quotes, and every quote character is stripped,
        // so a quoted "Home" becomes Home.
        return ssid.replace("\"", "");
    }
}
