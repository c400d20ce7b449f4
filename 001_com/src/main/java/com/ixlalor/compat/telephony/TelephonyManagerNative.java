/*
 * Wraps TelephonyManager calls so that callers get one static entry point per operation; each
 * method picks TelephonyManagerWrapper, reflection through c_2, or an OPRuntimeException. Apart
 * from the no-argument hasIccCard, three gating patterns recur. Some methods check only
 * a_2.a("10.14.0"), with no SDK test, and otherwise always reflect. Others check for SDK 29 or
 * later together with a_2.a() or a_2.a("10.9.1"), reflect only on SDK 26, on SDK 28, or on SDK 29
 * and later when a_2.a() is false, and throw on any other level. The methods keep no state.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;
import android.telecom.PhoneAccount;
import android.telephony.TelephonyManager;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.telephony.TelephonyManagerWrapper;

import java.lang.reflect.Method;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class TelephonyManagerNative {




    public static int getCurrentPhoneType(TelephonyManager telephonyManager, int phoneId) {
        // No SDK check here: the wrapper is used whenever a_2.a("10.14.0") returns true, and
        // otherwise reflection is attempted on any SDK level.
        if (a_2.a("10.14.0")) {
            return TelephonyManagerWrapper.getCurrentPhoneType(telephonyManager, phoneId);
        }
        Method m = c_2.a(TelephonyManager.class, "getCurrentPhoneType", int.class);
        // phoneId is boxed into the argument list and the cast unboxes the Integer result, so a
        // null result would throw NullPointerException.
        return (int)c_2.a(m, telephonyManager, phoneId);
    }

    public static boolean getDataEnabled(TelephonyManager telephonyManager) {
        // Uses a_2.a(), the same check as the fallback condition, so on SDK 29 or later exactly
        // one of the first two branches runs; below 29, only SDK 26 and 28 reach reflection.
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return TelephonyManagerWrapper.getDataEnabled(telephonyManager);
        }

        // Reflection fallback for unsupported Q builds and for API 26/28
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "getDataEnabled");
            return (boolean) c_2.a(m, telephonyManager);
        }
        // For example, SDK 27 fails both conditions and ends here.
        throw new OPRuntimeException("not Supported");
    }

    public static String getLine1Number(TelephonyManager telephonyManager, int slotIndex) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return TelephonyManagerWrapper.getLine1Number(telephonyManager, slotIndex);
        }

        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "getLine1Number", int.class);
            // slotIndex is passed through unchanged as the single int argument of
            // getLine1Number(int).
            return (String) c_2.a(m, telephonyManager, slotIndex);
        }

        throw new OPRuntimeException("not Supported");
    }


    /**
     * Uses the 10.14.0-only gating, so reflection is tried even below SDK 26.
     */
    public static int getSimCount(TelephonyManager telephonyManager) {
        if (a_2.a("10.14.0")) {
            return TelephonyManagerWrapper.getSimCount(telephonyManager);
        }
        Method m = c_2.a(TelephonyManager.class, "getSimCount");
        return (int)c_2.a(m, telephonyManager);
    }

    public static String getSimCountryIso(TelephonyManager telephonyManager, int slotIndex) {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return TelephonyManagerWrapper.getSimCountryIso(telephonyManager, slotIndex);
        }

        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "getSimCountryIso", int.class);
            return (String) c_2.a(m, telephonyManager, slotIndex);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static String getSimOperator(TelephonyManager telephonyManager, int subId) {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return TelephonyManagerWrapper.getSimOperator(telephonyManager, subId);
        }
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "getSimOperator", int.class);
            return (String) c_2.a(m, telephonyManager, subId);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static String getSimOperatorNumeric(TelephonyManager telephonyManager, int subId) {
        // Same pattern as getSimCount: there is no SDK test, and reflection is the only
        // alternative to the wrapper.
        if (a_2.a("10.14.0")) {
            return TelephonyManagerWrapper.getSimOperatorNumeric(telephonyManager, subId);
        }
        Method m = c_2.a(TelephonyManager.class, "getSimOperatorNumeric", int.class);
        return (String)c_2.a(m, telephonyManager, subId);
    }


    public static int getSubIdForPhoneAccount(TelephonyManager telephonyManager, PhoneAccount phoneAccount) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")) {
            // Gated on a_2.a("10.9.1"), while the fallback tests a_2.a(). So on SDK 29 or later,
            // with a_2.a() true and this check false, the call falls through to the exception.
            return TelephonyManagerWrapper.getSubIdForPhoneAccount(telephonyManager, phoneAccount);
        }
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "getSubIdForPhoneAccount", PhoneAccount.class);
            return (int) c_2.a(m, telephonyManager, phoneAccount);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static String getTelephonyProperty(int phoneId, String key, String def) {
        if (a_2.a("10.14.0")) {
            return TelephonyManagerWrapper.getTelephonyProperty(phoneId, key, def);
        }
        Method m = c_2.a(TelephonyManager.class, "getTelephonyProperty", int.class, String.class, String.class);
        // Invoked with a null receiver, as for a static method, so this entry point takes no
        // TelephonyManager.
        return (String)c_2.a(m, null, phoneId, key, def);
    }


    public static boolean hasIccCard(TelephonyManager telephonyManager) {
        // Calls the public TelephonyManager.hasIccCard() directly, with no gating; the int
        // overload below goes through the gated paths.
        return telephonyManager.hasIccCard();
    }
    public static boolean isMultiSimEnabled(TelephonyManager telephonyManager) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")) {
            return TelephonyManagerWrapper.isMultiSimEnabled(telephonyManager);
        }
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "isMultiSimEnabled");
            // The call is made on telephonyManager with no arguments, matching a Method looked up
            // with no parameter types.
            return (boolean) c_2.a(m, telephonyManager);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static boolean isNetworkRoaming(TelephonyManager telephonyManager, int subId) {
        if (a_2.a("10.14.0")) {
            return TelephonyManagerWrapper.isNetworkRoaming(telephonyManager, subId);
        }
        Method m = c_2.a(TelephonyManager.class, "isNetworkRoaming", int.class);
        // subId is passed as the int argument, and the cast unboxes the Boolean result.
        return (boolean)c_2.a(m, telephonyManager, subId);
    }


    public static boolean isVolteAvailable(TelephonyManager telephonyManager) {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")) {
            // Same 10.9.1 gating as isMultiSimEnabled and isWifiCallingAvailable, with the same
            // fall-through to the exception.
            return TelephonyManagerWrapper.isVolteAvailable(telephonyManager);
        }
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "isVolteAvailable");
            return (boolean) c_2.a(m, telephonyManager);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static boolean isWifiCallingAvailable(TelephonyManager telephonyManager) {

        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")) {
            return TelephonyManagerWrapper.isWifiCallingAvailable(telephonyManager);
        }

        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "isWifiCallingAvailable");
            return (boolean) c_2.a(m, telephonyManager);
        }
        throw new OPRuntimeException("not Supported");
    }

    public static void setDataEnabled(TelephonyManager telephonyManager, boolean enable) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            // The wrapper call has no result, so the method returns at once instead of reaching
            // the checks below.
            TelephonyManagerWrapper.setDataEnabled(telephonyManager, enable);
            return;
        }

        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "setDataEnabled", boolean.class);
            // The invoke result is discarded, and the return keeps control from reaching the
            // exception.
            c_2.a(m, telephonyManager, enable);
            return;
        }
        throw new OPRuntimeException("not Supported");
    }

    public static boolean hasIccCard(TelephonyManager telephonyManager, int subId) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.9.1")) {
            // Overload of hasIccCard taking subId; unlike the no-argument form, it depends on
            // a_2.a("10.9.1") and on the SDK level.
            return TelephonyManagerWrapper.hasIccCard(telephonyManager, subId);
        }
        if ((Build.VERSION.SDK_INT >= 29 && !a_2.a())
                || Build.VERSION.SDK_INT == 28 || Build.VERSION.SDK_INT == 26){
            Method m = c_2.a(TelephonyManager.class, "hasIccCard", int.class);
            return (boolean) c_2.a(m, telephonyManager, subId);
        }
        throw new OPRuntimeException("not Supported");
    }



}
