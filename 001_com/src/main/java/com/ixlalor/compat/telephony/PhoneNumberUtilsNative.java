/*
 * Exposes four PhoneNumberUtils operations as static calls, and each method takes one of two
 * paths. On SDK 29 or later, when a_2.a("10.14.0") returns true, it delegates to
 * PhoneNumberUtilsWrapper with the same arguments. Otherwise it gets a Method of PhoneNumberUtils
 * from c_2.a by name and parameter types, invokes it with a null receiver as for a static method,
 * and casts the Object result back.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;
import android.telephony.PhoneNumberUtils;

import com.ixlalor.inner.telephony.PhoneNumberUtilsWrapper;

import java.lang.reflect.Method;

import d.c.d.a.c_2;
import d.c.d.a_2;

public class PhoneNumberUtilsNative {



    public static boolean compare(String number1, String number2, boolean useStrictComparison) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            return PhoneNumberUtilsWrapper.compare(number1 ,number2 ,useStrictComparison);
        }
        Method m = c_2.a(PhoneNumberUtils.class, "compare", String.class, String.class, boolean.class);
        // The boolean cast unboxes the returned Object, so a null result would throw
        // NullPointerException; useStrictComparison is boxed into the argument list.
        return (boolean)c_2.a(m, null, number1, number2, useStrictComparison);
    }

    public static String extractNetworkPortionAlt(String phoneNumber) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            return PhoneNumberUtilsWrapper.extractNetworkPortionAlt(phoneNumber);
        }
        Method m = c_2.a(PhoneNumberUtils.class, "extractNetworkPortionAlt", String.class);
        return (String)c_2.a(m, null, phoneNumber);
    }

    public static boolean isInternationalNumber(String number, String defaultCountryIso) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            return PhoneNumberUtilsWrapper.isInternationalNumber(number, defaultCountryIso);
        }
        Method m = c_2.a(PhoneNumberUtils.class, "isInternationalNumber", String.class, String.class);
        return (boolean)c_2.a(m, null, number, defaultCountryIso);
    }

    public static boolean isUriNumber(String number) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            return PhoneNumberUtilsWrapper.isUriNumber(number);
        }
        Method m = c_2.a(PhoneNumberUtils.class, "isUriNumber", String.class);
        return (boolean)c_2.a(m, null, number);
    }

}
