// Stand-in for the vendor's framework wrapper library (not served): hidden TelephonyManager calls.
package com.ixlalor.inner.telephony;

import d.c.d.a.c_2;
import android.telecom.PhoneAccount;
import android.telephony.TelephonyManager;

public class TelephonyManagerWrapper {
    private static Object call(TelephonyManager manager, String name, Class<?>[] types, Object... args) {
        return c_2.a(c_2.a(TelephonyManager.class, name, types), manager, args);
    }

    private static final Class<?>[] NONE = new Class<?>[0];
    private static final Class<?>[] INT = new Class<?>[]{int.class};

    public static int getCurrentPhoneType(TelephonyManager manager, int phoneId) {
        return (Integer) call(manager, "getCurrentPhoneType", INT, phoneId);
    }

    public static boolean getDataEnabled(TelephonyManager manager) {
        return (Boolean) call(manager, "getDataEnabled", NONE);
    }

    public static String getLine1Number(TelephonyManager manager, int subId) {
        return (String) call(manager, "getLine1Number", INT, subId);
    }

    public static int getSimCount(TelephonyManager manager) {
        return (Integer) call(manager, "getSimCount", NONE);
    }

    public static String getSimCountryIso(TelephonyManager manager, int subId) {
        return (String) call(null, "getSimCountryIso", INT, subId);
    }

    public static String getSimOperator(TelephonyManager manager, int subId) {
        return (String) call(manager, "getSimOperator", INT, subId);
    }

    public static String getSimOperatorNumeric(TelephonyManager manager, int subId) {
        return (String) call(manager, "getSimOperatorNumeric", INT, subId);
    }

    public static int getSubIdForPhoneAccount(TelephonyManager manager, PhoneAccount phoneAccount) {
        return (Integer) call(manager, "getSubIdForPhoneAccount", new Class<?>[]{PhoneAccount.class}, phoneAccount);
    }

    public static String getTelephonyProperty(int phoneId, String property, String defaultValue) {
        return (String) call(null, "getTelephonyProperty", new Class<?>[]{int.class, String.class, String.class},
                phoneId, property, defaultValue);
    }

    public static boolean hasIccCard(TelephonyManager manager, int slotIndex) {
        return (Boolean) call(manager, "hasIccCard", INT, slotIndex);
    }

    public static boolean isMultiSimEnabled(TelephonyManager manager) {
        return (Boolean) call(manager, "isMultiSimEnabled", NONE);
    }

    public static boolean isNetworkRoaming(TelephonyManager manager, int subId) {
        return (Boolean) call(manager, "isNetworkRoaming", INT, subId);
    }

    public static boolean isVolteAvailable(TelephonyManager manager) {
        return (Boolean) call(manager, "isVolteAvailable", NONE);
    }

    public static boolean isWifiCallingAvailable(TelephonyManager manager) {
        return (Boolean) call(manager, "isWifiCallingAvailable", NONE);
    }

    public static void setDataEnabled(TelephonyManager manager, boolean enable) {
        call(manager, "setDataEnabled", new Class<?>[]{boolean.class}, enable);
    }
}
