package com.heytap.cloud.sdk.cloudstorage.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.cloud.sdk.cloudstorage.common.OCloudSyncManager;

/** Whether the device has a network connection the SDK can upload over. */
public final class AndroidNetwork {

    private AndroidNetwork() {
    }

    /** True when there is a connected network, or when the SDK has no context to ask with. */
    public static boolean isNetWorkReady() {
        Context context = OCloudSyncManager.getInstance().getApplicationContext();
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return true;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
