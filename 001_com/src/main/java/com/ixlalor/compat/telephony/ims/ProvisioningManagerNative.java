package com.ixlalor.compat.telephony.ims;

import com.ixlalor.inner.telephony.ims.ProvisioningManagerWrapper;

import d.c.d.RomCompat;
import d.c.d.a.ClassUtils;
import d.c.d.a.MethodUtils;

import java.lang.reflect.Method;

/**
 * Wraps a ProvisioningManager, held either as whatever the ROM wrapper returns or as the platform
 * object reached by reflection.
 */
public class ProvisioningManagerNative {
    /**
     * This is the default. On a ROM passing the "10.14.0" check, the static block below replaces
     * it with the wrapper's constant.
     */
    public static int KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE = 28;
    static {
        if (RomCompat.isSupported("10.14.0")) {
            KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE = ProvisioningManagerWrapper.KEY_VOICE_OVER_WIFI_ENABLED_OVERRIDE;
        }
    }
    private Object mInstance;

    public static ProvisioningManagerNative createForSubscriptionId(int subId) {
        if (RomCompat.isSupported("10.14.0")) {
            return new ProvisioningManagerNative(ProvisioningManagerWrapper.createForSubscriptionId(subId));
        }
        Class provisioningManagerClass = ClassUtils.forName("android.telephony.ims.ProvisioningManager");
        Method createFor = MethodUtils.getMethod(provisioningManagerClass, "createForSubscriptionId",
                int.class);
        // createForSubscriptionId is static, so it is invoked with a null receiver.
        Object result = MethodUtils.invoke(createFor, null, subId);
        return new ProvisioningManagerNative(result);
    }

    public ProvisioningManagerNative(Object result) {
        mInstance = result;
    }

    public int getProvisioningIntValue(int key) {
        // The instanceof check keeps the cast from throwing when mInstance holds the reflective
        // platform object.
        if (RomCompat.isSupported("10.14.0") && mInstance instanceof ProvisioningManagerWrapper) {
            return ((ProvisioningManagerWrapper) mInstance).getProvisioningIntValue(key);
        }

        Class provisioningManagerClass = ClassUtils.forName("android.telephony.ims.ProvisioningManager");
        Method getProvisioningIntValue = MethodUtils.getMethod(provisioningManagerClass, "getProvisioningIntValue", int.class);
        // A null result from invoke would throw NullPointerException on unboxing.
        int result = (Integer) MethodUtils.invoke(getProvisioningIntValue, mInstance, key);
        return result;
    }
}
