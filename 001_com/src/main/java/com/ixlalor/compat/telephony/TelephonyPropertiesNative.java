/*
 * Holds one package-private property name string, which both branches of its static block assign
 * the same literal.
 */
package com.ixlalor.compat.telephony;

import d.c.d.a_2;

public class TelephonyPropertiesNative {



    static String PROPERTY_PCO_STATE;

    static {

        if (a_2.a("10.14.0")) {
            PROPERTY_PCO_STATE = "persist.radio.pco.state";
        } else {
            PROPERTY_PCO_STATE = "persist.radio.pco.state";
        }
    }



}
