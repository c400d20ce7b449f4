package com.ixlalor.compat.telephony;

import android.os.Bundle;
import android.telephony.ServiceState;

import com.ixlalor.inner.telephony.ServiceStateWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import d.c.d.a.FieldAccess;
import d.c.d.a.MethodAccess;
import d.c.d.VersionGate;

/**
 * Unlike most telephony siblings, these gates check only the version string and never the SDK
 * level.
 */
public class ServiceStateNative {



    public static int ROAMING_TYPE_NOT_ROAMING;
    public static int ROAMING_TYPE_UNKNOWN;
    public static int ROAMING_TYPE_DOMESTIC;
    public static int ROAMING_TYPE_INTERNATIONAL;


    static {

        // When the gate passes, the constants are fixed to 0 through 3. Otherwise each is read
        // from the static ServiceState field of the same name, once, when this class is
        // initialized.
        if (VersionGate.isSupported("10.14.0")) {
            ROAMING_TYPE_NOT_ROAMING = 0;
            ROAMING_TYPE_UNKNOWN = 1;
            ROAMING_TYPE_DOMESTIC = 2;
            ROAMING_TYPE_INTERNATIONAL = 3;
        } else {
            Field f = FieldAccess.getField(ServiceState.class, "ROAMING_TYPE_NOT_ROAMING", int.class);
            ROAMING_TYPE_NOT_ROAMING = (int)FieldAccess.getValue(f, null);

            f = FieldAccess.getField(ServiceState.class, "ROAMING_TYPE_UNKNOWN", int.class);
            ROAMING_TYPE_UNKNOWN = (int)FieldAccess.getValue(f, null);

            f = FieldAccess.getField(ServiceState.class, "ROAMING_TYPE_DOMESTIC", int.class);
            ROAMING_TYPE_DOMESTIC = (int)FieldAccess.getValue(f, null);

            f = FieldAccess.getField(ServiceState.class, "ROAMING_TYPE_INTERNATIONAL", int.class);
            ROAMING_TYPE_INTERNATIONAL = (int)FieldAccess.getValue(f, null);

        }
    }

    public static int getVoiceRoamingType(ServiceState serviceState) {
        if (VersionGate.isSupported("10.14.0")) {
            return ServiceStateWrapper.getVoiceRoamingType(serviceState);
        }
        Method m = MethodAccess.getMethod(ServiceState.class, "getVoiceRoamingType");
        return (int)MethodAccess.invoke(m, null, serviceState);
    }

    /**
     * The reflective path passes a null receiver because newFromBundle is looked up as a static
     * factory taking the bundle as its only argument.
     */
    public static ServiceState newFromBundle(Bundle bundle) {
        if (VersionGate.isSupported("10.14.0")) {
            return ServiceStateWrapper.newFromBundle(bundle);
        }
        Method m = MethodAccess.getMethod(ServiceState.class, "newFromBundle", Bundle.class);
        return (ServiceState)MethodAccess.invoke(m, null, bundle);
    }


}
