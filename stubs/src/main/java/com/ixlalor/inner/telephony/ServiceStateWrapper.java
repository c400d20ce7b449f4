// Stand-in for the vendor's framework wrapper library (not served): hidden ServiceState calls.
package com.ixlalor.inner.telephony;

import d.c.d.a.c_2;
import android.os.Bundle;
import android.telephony.ServiceState;

public class ServiceStateWrapper {
    public static int getVoiceRoamingType(ServiceState state) {
        return (Integer) c_2.a(c_2.a(ServiceState.class, "getVoiceRoamingType"), state);
    }

    public static ServiceState newFromBundle(Bundle bundle) {
        return (ServiceState) c_2.a(c_2.a(ServiceState.class, "newFromBundle", Bundle.class), null, bundle);
    }
}
