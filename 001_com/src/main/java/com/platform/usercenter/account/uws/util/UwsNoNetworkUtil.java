/*
 * Helpers for a web page's no-network view. The error text comes from NoNetworkUtil, airplane mode
 * is read from the global settings, and two buttons open system settings screens through start.
 */
package com.platform.usercenter.account.uws.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Network state for the web pages' error view, and the settings screens it opens.
 */
public class UwsNoNetworkUtil {

    private UwsNoNetworkUtil() {
    }

    public static String getNetStatusMessage(Context context, int errorCode) {
        // errorCode is passed on, but the text chosen depends only on whether the device is
        // connected.
        return NoNetworkUtil.getNetStatusMessage(context, errorCode);
    }

    public static boolean isAirplaneMode(Context context) {
        try {
            // The default 0 reads a missing setting as off; any exception also reads as off.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        } catch (Exception e) {
            UCLogUtil.e("UwsNoNetworkUtil", "isAirplaneMode error = " + e.getMessage());
            return false;
        }
    }

    /** Opens the network settings. */
    public static void onNetworkingSetClickBtn(Context context) {
        start(context, new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }

    /** Opens the WLAN settings, where the network's sign-in page is reached. */
    public static void onClickLoginBtn(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private static void start(Context context, Intent intent) {
        // Without FLAG_ACTIVITY_NEW_TASK, starting an activity from a context that is not an
        // activity fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A device with no matching settings screen throws; the error is logged and nothing
            // opens.
            context.startActivity(intent);
        } catch (Exception e) {
            UCLogUtil.e("UwsNoNetworkUtil", "start settings error = " + e.getMessage());
        }
    }
}
