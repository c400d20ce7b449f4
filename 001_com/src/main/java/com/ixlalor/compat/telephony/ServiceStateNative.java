/*
 * Gives access to the ServiceState roaming-type constants, the voice roaming type, and
 * construction from a Bundle. The only gate here is a_2.a("10.14.0"), with no SDK check. When it
 * returns true, the constants are fixed literals and the methods delegate to ServiceStateWrapper.
 * Otherwise each constant comes from a Field of ServiceState read through b_2.a with a null
 * receiver, and each method is invoked through c_2.a.
 */
package com.ixlalor.compat.telephony;

import android.os.Bundle;
import android.telephony.ServiceState;

import com.ixlalor.inner.telephony.ServiceStateWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import d.c.d.a.b_2;
import d.c.d.a.c_2;
import d.c.d.a_2;

public class ServiceStateNative {



    public static int ROAMING_TYPE_NOT_ROAMING;
    public static int ROAMING_TYPE_UNKNOWN;
    public static int ROAMING_TYPE_DOMESTIC;
    public static int ROAMING_TYPE_INTERNATIONAL;


    static {

        // Runs once, at class initialization; since the fields are public and not final, these
        // values hold only until something reassigns them.
        if (a_2.a("10.14.0")) {
            ROAMING_TYPE_NOT_ROAMING = 0;
            ROAMING_TYPE_UNKNOWN = 1;
            ROAMING_TYPE_DOMESTIC = 2;
            ROAMING_TYPE_INTERNATIONAL = 3;
        } else {
            Field f = b_2.a(ServiceState.class, "ROAMING_TYPE_NOT_ROAMING", int.class);
            ROAMING_TYPE_NOT_ROAMING = (int)b_2.a(f, null);

            f = b_2.a(ServiceState.class, "ROAMING_TYPE_UNKNOWN", int.class);
            ROAMING_TYPE_UNKNOWN = (int)b_2.a(f, null);

            f = b_2.a(ServiceState.class, "ROAMING_TYPE_DOMESTIC", int.class);
            ROAMING_TYPE_DOMESTIC = (int)b_2.a(f, null);

            f = b_2.a(ServiceState.class, "ROAMING_TYPE_INTERNATIONAL", int.class);
            ROAMING_TYPE_INTERNATIONAL = (int)b_2.a(f, null);

        }
    }

    public static int getVoiceRoamingType(ServiceState serviceState) {
        if (a_2.a("10.14.0")) {
            return ServiceStateWrapper.getVoiceRoamingType(serviceState);
        }
        Method m = c_2.a(ServiceState.class, "getVoiceRoamingType");
        // Invoked on serviceState itself, unlike newFromBundle below, which passes a null
        // receiver.
        return (int)c_2.a(m, serviceState);
    }

    public static ServiceState newFromBundle(Bundle bundle) {
        if (a_2.a("10.14.0")) {
            return ServiceStateWrapper.newFromBundle(bundle);
        }
        Method m = c_2.a(ServiceState.class, "newFromBundle", Bundle.class);
        return (ServiceState)c_2.a(m, null, bundle);
    }


}
