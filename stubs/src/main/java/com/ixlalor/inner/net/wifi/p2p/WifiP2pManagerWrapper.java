// Stand-in for the vendor's framework wrapper library (not served): hidden WifiP2pManager calls.
package com.ixlalor.inner.net.wifi.p2p;

import d.c.d.a.c_2;
import android.net.wifi.p2p.WifiP2pManager;
import java.lang.reflect.Proxy;

public class WifiP2pManagerWrapper {
    public interface PersistentGroupInfoListenerWrapper {
        void onPersistentGroupInfoAvailable(WifiP2pGroupListWrapper groups);
    }

    public static void deletePersistentGroup(WifiP2pManager manager, WifiP2pManager.Channel channel, int netId,
            WifiP2pManager.ActionListener listener) {
        c_2.a(c_2.a(WifiP2pManager.class, "deletePersistentGroup", WifiP2pManager.Channel.class, int.class,
                WifiP2pManager.ActionListener.class), manager, channel, netId, listener);
    }

    public static void requestPersistentGroupInfo(WifiP2pManager manager, WifiP2pManager.Channel channel,
            final PersistentGroupInfoListenerWrapper listener) {
        Class<?> listenerClass = d.c.d.a.a_2.a("android.net.wifi.p2p.WifiP2pManager$PersistentGroupInfoListener");
        Object bridge = Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass}, (proxy, method, args) -> {
            if ("onPersistentGroupInfoAvailable".equals(method.getName())) {
                listener.onPersistentGroupInfoAvailable(args[0] == null ? null : new WifiP2pGroupListWrapper(args[0]));
                return null;
            }
            if ("equals".equals(method.getName())) {
                return proxy == args[0];
            }
            if ("hashCode".equals(method.getName())) {
                return System.identityHashCode(proxy);
            }
            return "toString".equals(method.getName()) ? "PersistentGroupInfoListener" : null;
        });
        c_2.a(c_2.a(WifiP2pManager.class, "requestPersistentGroupInfo", WifiP2pManager.Channel.class, listenerClass),
                manager, channel, bridge);
    }

    public static void setWifiP2pChannels(WifiP2pManager manager, WifiP2pManager.Channel channel, int listenChannel,
            int operatingChannel, WifiP2pManager.ActionListener listener) {
        c_2.a(c_2.a(WifiP2pManager.class, "setWifiP2pChannels", WifiP2pManager.Channel.class, int.class, int.class,
                WifiP2pManager.ActionListener.class), manager, channel, listenChannel, operatingChannel, listener);
    }
}
