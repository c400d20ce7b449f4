// Stand-in for the vendor's framework wrapper library (not served): hidden WifiInfo calls.
package com.ixlalor.inner.net.wifi;

import d.c.d.a.c_2;
import android.net.wifi.WifiInfo;

public class WifiInfoWrapper {
    public static String removeDoubleQuotes(String string) {
        return (String) c_2.a(c_2.a(WifiInfo.class, "removeDoubleQuotes", String.class), null, string);
    }
}
