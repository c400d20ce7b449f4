package com.platform.usercenter.account.utils;

import android.content.Context;

import com.platform.usercenter.account.R;
import com.platform.usercenter.tools.net.NetInfoHelper;

/**
 * Connection state and the text shown for a failed request.
 */
public class NoNetworkUtil {
    /** The status of a request made while the device has no connection. */
    public static final int NET_STATUS_NO_CONNECT = -1;

    private NoNetworkUtil() {
    }

    public static boolean isConnectNet(Context context) {
        return NetInfoHelper.isConnectNet(context);
    }

    /** The HTTP status as it is when connected, else NET_STATUS_NO_CONNECT. */
    public static int getNetStatusCode(Context context, int httpStatusCode) {
        return isConnectNet(context) ? httpStatusCode : NET_STATUS_NO_CONNECT;
    }

    public static String getNetStatusMessage(Context context, int resultCode) {
        return context.getString(isConnectNet(context) ? R.string.dialog_net_error_title
                : R.string.network_status_tips_no_connect);
    }
}
