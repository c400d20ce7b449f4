// Stand-in for the vendor's framework wrapper library (not served): hidden ProvisioningManager calls.
package com.ixlalor.inner.telephony.ims;

import d.c.d.a.c_2;
import d.c.d.a.b_2;
public class ProvisioningManagerWrapper {
    private static final Class<?> MANAGER = d.c.d.a.a_2.a("android.telephony.ims.ProvisioningManager");
    public static final int KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE =
            (Integer) b_2.a(b_2.a(MANAGER, "KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE"), null);
    private final Object mManager;

    private ProvisioningManagerWrapper(Object manager) {
        mManager = manager;
    }

    public static ProvisioningManagerWrapper createForSubscriptionId(int subId) {
        return new ProvisioningManagerWrapper(c_2.a(c_2.a(MANAGER, "createForSubscriptionId", int.class), null, subId));
    }

    public int getProvisioningIntValue(int key) {
        return (Integer) c_2.a(c_2.a(MANAGER, "getProvisioningIntValue", int.class), mManager, key);
    }
}
