/*
 * Reports whether the active network is usable, returning false when there is no active network or
 * when the lookup throws, for example without the network-state permission.
 */
package com.heytap.cloudsdk.utlis;

import android.content.Context;
import android.net.ConnectivityManager;

public class CloudNetworkUtil {

    /** 网络是否连接 */
    public static boolean isConnectNet(Context mContext) {
        try {
            // The application context is used, so any Context the caller holds works here.
            ConnectivityManager connectivity = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity.getActiveNetworkInfo() != null) {
                return connectivity.getActiveNetworkInfo().isAvailable();
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
