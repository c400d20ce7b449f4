// Stand-in for the vendor device-integrity SDK's entry point (library not served).
package com.oplus.omes.srp.sysintegrity;

import android.content.Context;

public class SafetyCheck {
    private static final SrpClient CLIENT = new SrpClient();

    public static SrpClient getClient(Context context) {
        return CLIENT;
    }
}
