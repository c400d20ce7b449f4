// Stand-in for the vendor's framework wrapper library (not served): hidden PhoneNumberUtils calls.
package com.ixlalor.inner.telephony;

import d.c.d.a.c_2;
import android.telephony.PhoneNumberUtils;

public class PhoneNumberUtilsWrapper {
    public static boolean compare(String a, String b, boolean useStrictComparation) {
        return (Boolean) c_2.a(c_2.a(PhoneNumberUtils.class, "compare", String.class, String.class, boolean.class), null,
                a, b, useStrictComparation);
    }

    public static String extractNetworkPortionAlt(String phoneNumber) {
        return (String) c_2.a(c_2.a(PhoneNumberUtils.class, "extractNetworkPortionAlt", String.class), null, phoneNumber);
    }

    public static boolean isInternationalNumber(String number, String defaultCountryIso) {
        return (Boolean) c_2.a(c_2.a(PhoneNumberUtils.class, "isInternationalNumber", String.class, String.class), null,
                number, defaultCountryIso);
    }

    public static boolean isUriNumber(String number) {
        return (Boolean) c_2.a(c_2.a(PhoneNumberUtils.class, "isUriNumber", String.class), null, number);
    }
}
