/*
 * Drives WifiP2pManager operations on a caller's manager and Channel: deleting a persistent group
 * by id, requesting the persistent group list, and setting the listening and operating channels.
 * Each picks one of three routes. With SDK 29+ and a_2.a() true, it uses WifiP2pManagerWrapper.
 * Below 29, it calls c_2 with the method name and parameter types for SDK 26 and 28 only, and
 * throws OPRuntimeException otherwise. With SDK 29+ and a_2.a() false, it makes the same c_2 call
 * unguarded. Group lists reach the caller through PersistentGroupInfoListenerNative, always
 * wrapped in a WifiP2pGroupListNative.
 */
package com.ixlalor.compat.net.wifi.p2p;

import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.ActionListener;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.os.Build;

import com.ixlalor.compat.exception.OPRuntimeException;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pGroupListWrapper;
import com.ixlalor.inner.net.wifi.p2p.WifiP2pManagerWrapper;

import d.c.d.a_2;
import d.c.d.a.c_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class WifiP2pManagerNative {
    /**
     * The int group id is boxed to match the Integer.TYPE parameter. The outcome goes to the
     * ActionListener, not to a return value.
     */
    public static void deletePersistentGroup(WifiP2pManager wifiP2pManager, Channel channel, int i, ActionListener actionListener) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            WifiP2pManagerWrapper.deletePersistentGroup(wifiP2pManager, channel, i, actionListener);
        } else if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (!(sdkInt == 28 || sdkInt == 26)) {
                throw new OPRuntimeException("not Supported");
            }
            c_2.a(c_2.a(WifiP2pManager.class, "deletePersistentGroup", Channel.class, Integer.TYPE, ActionListener.class), wifiP2pManager, channel, Integer.valueOf(i), actionListener);
        } else {
            // Reached only with SDK 29+ and a_2.a() false; it is the guarded call above with no
            // version check.
            c_2.a(c_2.a(WifiP2pManager.class, "deletePersistentGroup", Channel.class, Integer.TYPE, ActionListener.class), wifiP2pManager, channel, Integer.valueOf(i), actionListener);
        }
    }

    public static void requestPersistentGroupInfo(WifiP2pManager wifiP2pManager, Channel channel, final PersistentGroupInfoListenerNative persistentGroupInfoListenerNative) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            // This listener turns each WifiP2pGroupListWrapper into a WifiP2pGroupListNative via
            // the wrapper constructor, so only the wrapper route of getGroupList has data.
            WifiP2pManagerWrapper.requestPersistentGroupInfo(wifiP2pManager, channel, new WifiP2pManagerWrapper.PersistentGroupInfoListenerWrapper() {
                public void onPersistentGroupInfoAvailable(WifiP2pGroupListWrapper wifiP2pGroupListWrapper) {
                    persistentGroupInfoListenerNative.onPersistentGroupInfoAvailable(new WifiP2pGroupListNative(wifiP2pGroupListWrapper));
                }
            });
        } else if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int i = Build.VERSION.SDK_INT;
            if (i == 28 || i == 26) {
                // The listener interface is hidden, so it is implemented through a dynamic proxy
                Class listenerClass = d.c.d.a.a_2.a(WifiP2pManager.class, "PersistentGroupInfoListener");
                // The proxy uses the listener interface's own class loader. c_2 receives the
                // Channel and the proxy as the two arguments.
                c_2.a(c_2.a(WifiP2pManager.class, "requestPersistentGroupInfo", Channel.class, listenerClass), wifiP2pManager, channel, Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                    public Object invoke(Object obj, Method method, Object[] objArr) {
                        // Only this callback name is forwarded, with its first argument used as
                        // the raw group list. Every call on the proxy returns null.
                        if ("onPersistentGroupInfoAvailable".equals(method.getName())) {
                            persistentGroupInfoListenerNative.onPersistentGroupInfoAvailable(new WifiP2pGroupListNative(objArr[0]));
                        }
                        return null;
                    }
                }));
                return;
            }
            // Below 29, any SDK other than 26 or 28, such as 27, ends here without registering a
            // listener.
            throw new OPRuntimeException("not Supported");
        } else {
            // With SDK 29+ and a_2.a() false, the same proxy is built without the version check.
            Class listenerClass = d.c.d.a.a_2.a(WifiP2pManager.class, "PersistentGroupInfoListener");
            c_2.a(c_2.a(WifiP2pManager.class, "requestPersistentGroupInfo", Channel.class, listenerClass), wifiP2pManager, channel, Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class[]{listenerClass}, new InvocationHandler() {
                public Object invoke(Object obj, Method method, Object[] objArr) {
                    if ("onPersistentGroupInfoAvailable".equals(method.getName())) {
                        persistentGroupInfoListenerNative.onPersistentGroupInfoAvailable(new WifiP2pGroupListNative(objArr[0]));
                    }
                    return null;
                }
            }));
        }
    }

    /**
     * listeningChannel and operatingChannel are passed through in order as the two int
     * parameters of the hidden call, with no range check here.
     */
    public static void setWifiP2pChannels(WifiP2pManager wifiP2pManager, Channel channel, int listeningChannel, int operatingChannel, ActionListener actionListener) {
        if (Build.VERSION.SDK_INT >= 29 && a_2.a()) {
            WifiP2pManagerWrapper.setWifiP2pChannels(wifiP2pManager, channel, listeningChannel, operatingChannel, actionListener);
        } else if (Build.VERSION.SDK_INT < 29 || a_2.a()) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (!(sdkInt == 28 || sdkInt == 26)) {
                throw new OPRuntimeException("not Supported");
            }
            c_2.a(c_2.a(WifiP2pManager.class, "setWifiP2pChannels", Channel.class, Integer.TYPE, Integer.TYPE, ActionListener.class), wifiP2pManager, channel, Integer.valueOf(listeningChannel), Integer.valueOf(operatingChannel), actionListener);
        } else {
            // Same call as the guarded one, run only when the SDK is 29+ and a_2.a() is false.
            c_2.a(c_2.a(WifiP2pManager.class, "setWifiP2pChannels", Channel.class, Integer.TYPE, Integer.TYPE, ActionListener.class), wifiP2pManager, channel, Integer.valueOf(listeningChannel), Integer.valueOf(operatingChannel), actionListener);
        }
    }

    /**
     * Callback the caller implements. It receives each group list as a WifiP2pGroupListNative,
     * built from a wrapper or a raw object depending on the route taken.
     */
    public interface PersistentGroupInfoListenerNative {
        void onPersistentGroupInfoAvailable(WifiP2pGroupListNative wifiP2pGroupListNative);
    }
}
