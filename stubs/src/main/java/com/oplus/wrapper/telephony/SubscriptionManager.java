// Stand-in for the device OS's subscription wrapper (a device service, not served): no subscription ids.
package com.oplus.wrapper.telephony;

public class SubscriptionManager {
    public static int[] getSubId(int slotIndex) {
        return new int[0];
    }
}
