/*
 * Holds a phone service key and two subscription slot numbers, set once in a static block whose
 * two branches both yield "phone", 0 and 1.
 */
package com.ixlalor.compat.telephony;

import android.os.Build;

import d.c.d.a_2;

public class PhoneConstantsNative {


    static {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a("10.14.0")) {
            PHONE_KEY = "phone";
            SUB1 = 0;
            SUB2 = 1;
        } else {
            PHONE_KEY = "phone";
            SUB1 = 0;
            SUB2 = 1;
        }
    }

    /**
     * Declared without initializers, so the values assigned by the static block above are kept.
     */
    public static String PHONE_KEY;
    public static int SUB1;
    public static int SUB2;


}
