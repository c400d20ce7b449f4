package com.platform.usercenter.net;

import android.net.ConnectivityManager;
import android.net.Network;

import androidx.annotation.NonNull;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Network callback of the traffic work: logs when a network comes and goes.
 */
public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    private static final String TAG = "NetworkCallbackImpl";

    @Override
    public void onAvailable(@NonNull Network network) {
        UCLogUtil.i(TAG, "onAvailable " + network);
    }

    @Override
    public void onLost(@NonNull Network network) {
        UCLogUtil.i(TAG, "onLost " + network);
    }
}
