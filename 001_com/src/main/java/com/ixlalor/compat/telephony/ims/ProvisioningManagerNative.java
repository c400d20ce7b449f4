/*
 * Wraps an IMS provisioning manager for one subscription and reads integer provisioning values
 * from it. When a_2.a("10.14.0") is true, the factory and the getter go through
 * ProvisioningManagerWrapper. Otherwise the android.telephony.ims.ProvisioningManager class and
 * its methods are obtained by name through d.c.d.a.a_2 and c_2.
 */
package com.ixlalor.compat.telephony.ims;

import com.ixlalor.inner.telephony.ims.ProvisioningManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.Method;

public class ProvisioningManagerNative {
    /**
     * Starts at 28 and is replaced by the wrapper's constant in the static block only when
     * a_2.a("10.14.0") is true.
     */
    public static int KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE = 28;
    static {
        if (a_2.a("10.14.0")) {
            KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE = ProvisioningManagerWrapper.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE;
        }
    }
    /**
     * Holds either a ProvisioningManagerWrapper or the untyped object from the by-name path,
     * whichever the constructor received.
     */
    private Object mInstance;

    public static ProvisioningManagerNative createForSubscriptionId(int subId) {
        if (a_2.a("10.14.0")) {
            return new ProvisioningManagerNative(ProvisioningManagerWrapper.createForSubscriptionId(subId));
        }
        Class provisioningManagerClass = d.c.d.a.a_2.a("android.telephony.ims.ProvisioningManager");
        Method createFor = c_2.a(provisioningManagerClass, "createForSubscriptionId",
                int.class);
        Object result = c_2.a(createFor, null, subId);
        return new ProvisioningManagerNative(result);
    }

    public ProvisioningManagerNative(Object result) {
        mInstance = result;
    }

    public int getProvisioningIntValue(int key) {
        // Both checks are needed. An instance built on the by-name path falls through to it here
        // even when a_2.a("10.14.0") is true.
        if (a_2.a("10.14.0") && mInstance instanceof ProvisioningManagerWrapper) {
            return ((ProvisioningManagerWrapper) mInstance).getProvisioningIntValue(key);
        }

        Class provisioningManagerClass = d.c.d.a.a_2.a("android.telephony.ims.ProvisioningManager");
        Method getProvisioningIntValue = c_2.a(provisioningManagerClass, "getProvisioningIntValue", int.class);
        // The Integer is unboxed to int, so a null result throws NullPointerException here.
        return (Integer) c_2.a(getProvisioningIntValue, mInstance, key);
    }
}
