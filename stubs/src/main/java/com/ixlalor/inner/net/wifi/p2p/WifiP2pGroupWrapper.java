// Stand-in for the vendor's framework wrapper library (not served): hidden WifiP2pGroup calls.
package com.ixlalor.inner.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;

public class WifiP2pGroupWrapper {
    public static int getFrequency(WifiP2pGroup group) {
        return group.getFrequency();
    }

    public static int getNetworkId(WifiP2pGroup group) {
        return group.getNetworkId();
    }
}
