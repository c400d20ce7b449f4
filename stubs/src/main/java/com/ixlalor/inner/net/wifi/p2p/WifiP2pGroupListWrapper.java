// Stand-in for the vendor's framework wrapper library (not served): holds a hidden WifiP2pGroupList.
package com.ixlalor.inner.net.wifi.p2p;

import d.c.d.a.c_2;
import android.net.wifi.p2p.WifiP2pGroup;
import java.util.Collection;

public class WifiP2pGroupListWrapper {
    private final Object mGroupList;

    public WifiP2pGroupListWrapper(Object groupList) {
        mGroupList = groupList;
    }

    @SuppressWarnings("unchecked")
    public Collection<WifiP2pGroup> getGroupList() {
        return (Collection<WifiP2pGroup>) c_2.a(c_2.a(mGroupList.getClass(), "getGroupList"), mGroupList);
    }
}
