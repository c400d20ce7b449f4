// Stand-in for the vendor's framework wrapper library (not served): hidden ScanResult frequency checks.
package com.ixlalor.inner.net.wifi;

import d.c.d.a.c_2;
import android.net.wifi.ScanResult;

public class ScanResultWapper {
    public static boolean is24GHz(int frequency) {
        return (Boolean) c_2.a(c_2.a(ScanResult.class, "is24GHz", int.class), null, frequency);
    }

    public static boolean is5GHz(int frequency) {
        return (Boolean) c_2.a(c_2.a(ScanResult.class, "is5GHz", int.class), null, frequency);
    }
}
