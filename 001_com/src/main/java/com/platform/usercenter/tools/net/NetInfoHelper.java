/*
 * Reads the active network through ConnectivityManager and falls back to fixed values when the
 * context or the service is missing. It also resolves host names to IP text.
 */
package com.platform.usercenter.tools.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;

public class NetInfoHelper {

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnectNet(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // This gives -1 when there is no active network, otherwise a ConnectivityManager TYPE_
        // constant such as TYPE_WIFI.
        return info == null ? -1 : info.getType();
    }

    public static String getHostAddress(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            // The lookup can block on DNS; any exception, such as an unknown host, gives an empty
            // string rather than null.
            return "";
        }
    }
}
