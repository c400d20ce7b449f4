package com.platform.usercenter.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * What the no-network view of a page needs: whether the phone is in airplane mode, and a way to
 * the network settings where a sign-in to the network can be done.
 */
public final class WebViewNoNetworkUtil {

    private WebViewNoNetworkUtil() {
    }

    public static boolean isAirplaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static void onClickLoginBtn(Context context) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
