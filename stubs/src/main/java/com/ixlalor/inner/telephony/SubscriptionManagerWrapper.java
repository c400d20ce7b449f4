// Stand-in for the vendor's framework wrapper library (not served): hidden SubscriptionManager calls.
package com.ixlalor.inner.telephony;

import d.c.d.a.c_2;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

public class SubscriptionManagerWrapper {
    public static int getDefaultDataPhoneId(SubscriptionManager manager) {
        return (Integer) c_2.a(c_2.a(SubscriptionManager.class, "getDefaultDataPhoneId"), manager);
    }

    public static SubscriptionInfo getDefaultDataSubscriptionInfo(SubscriptionManager manager) {
        return (SubscriptionInfo) c_2.a(c_2.a(SubscriptionManager.class, "getDefaultDataSubscriptionInfo"), manager);
    }

    public static SubscriptionInfo getDefaultVoiceSubscriptionInfo(SubscriptionManager manager) {
        return (SubscriptionInfo) c_2.a(c_2.a(SubscriptionManager.class, "getDefaultVoiceSubscriptionInfo"), manager);
    }

    public static int getPhoneId(int subId) {
        return (Integer) c_2.a(c_2.a(SubscriptionManager.class, "getPhoneId", int.class), null, subId);
    }

    public static int getSlotIndex(int subId) {
        return SubscriptionManager.getSlotIndex(subId);
    }

    public static int[] getSubId(int slotIndex) {
        return (int[]) c_2.a(c_2.a(SubscriptionManager.class, "getSubId", int.class), null, slotIndex);
    }
}
