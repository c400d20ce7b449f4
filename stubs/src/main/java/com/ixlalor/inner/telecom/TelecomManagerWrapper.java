// Stand-in for the vendor's framework wrapper library (not served): hidden TelecomManager calls.
package com.ixlalor.inner.telecom;

import d.c.d.a.c_2;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import java.util.List;

public class TelecomManagerWrapper {
    @SuppressWarnings("unchecked")
    public static List<PhoneAccountHandle> getPhoneAccountsSupportingScheme(TelecomManager manager, String uriScheme) {
        return (List<PhoneAccountHandle>) c_2.a(c_2.a(TelecomManager.class, "getPhoneAccountsSupportingScheme", String.class),
                manager, uriScheme);
    }

    public static boolean isRinging(TelecomManager manager) {
        return (Boolean) c_2.a(c_2.a(TelecomManager.class, "isRinging"), manager);
    }
}
