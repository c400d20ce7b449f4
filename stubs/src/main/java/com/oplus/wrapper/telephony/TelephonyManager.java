// Stand-in for the device OS's telephony wrapper (a device service, not served): asks plain Android, which knows one card slot.
package com.oplus.wrapper.telephony;

public class TelephonyManager {
    private final android.telephony.TelephonyManager telephonyManager;

    public TelephonyManager(android.telephony.TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    public boolean hasIccCard(int slotId) {
        return slotId == 0 && telephonyManager.hasIccCard();
    }
}
