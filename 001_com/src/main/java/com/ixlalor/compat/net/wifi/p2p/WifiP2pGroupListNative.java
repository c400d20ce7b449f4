/*
 * Holds a persistent P2P group list in one of two forms and returns its groups as a Collection of
 * WifiP2pGroup. The form is either a WifiP2pGroupListWrapper or a raw object of the class named
 * android.net.wifi.p2p.WifiP2pGroupList, and the route is picked by the SDK checks.
 */
package com.ixlalor.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pGroup;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupListWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.util.Collection;

public class WifiP2pGroupListNative {
    private WifiP2pGroupListWrapper mWifiP2pGroupListWrapper;
    private Object mWifiP2pGroupList;

    WifiP2pGroupListNative(WifiP2pGroupListWrapper wifiP2pGroupListWrapper) {
        mWifiP2pGroupListWrapper = wifiP2pGroupListWrapper;
    }

    /**
     * The wrapper route reads only the wrapper, and the c_2 call reads only the raw object. So the
     * instance must come from the matching constructor, or the value used is null.
     */
    public Collection<WifiP2pGroup> getGroupList() {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            return mWifiP2pGroupListWrapper.getGroupList();
        }
        if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (!(i == 28 || i == 26)) {
                throw new OPRuntimeException("not Supported");
            }
        }
        return (Collection)c_2.a(c_2.a(d.c.d.a.a_2.a("android.net.wifi.p2p.WifiP2pGroupList"),"getGroupList", new Class[0]), mWifiP2pGroupList);
    }

    WifiP2pGroupListNative(Object groupList) {
        // An object that is not of that class is dropped, leaving the field null.
        if (d.c.d.a.a_2.a("android.net.wifi.p2p.WifiP2pGroupList").isInstance(groupList)) {
            mWifiP2pGroupList = groupList;
        }
    }
}
