/*
 * Sets CAPABILITY_SUPPORTS_RTT_REMOTE once, when DetailsNative first loads. It uses a fixed value
 * when a_2.a("10.14.0") is true; otherwise it takes the value from b_2.a, given Call.Details, that
 * field name, int.class and a null receiver.
 */
package com.ixlalor.compat.telecom;

import android.telecom.Call;

import d.c.d.a.b_2;
import d.c.d.a_2;

public class CallNative {
    public CallNative() {
    }

    public static class DetailsNative {

        public static int CAPABILITY_SUPPORTS_RTT_REMOTE;

        static {
           if (a_2.a("10.14.0")) {
               CAPABILITY_SUPPORTS_RTT_REMOTE = 67108864;
           } else {
                // The Integer is unboxed into the int field, so a null here fails the static
                // initializer and DetailsNative cannot be loaded.
                CAPABILITY_SUPPORTS_RTT_REMOTE = (Integer) b_2.a(b_2.a(Call.Details.class, "CAPABILITY_SUPPORTS_RTT_REMOTE", int.class), (Object)null);
           }
        }
    }
}
