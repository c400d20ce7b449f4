package com.platform.usercenter.util;

import android.content.Context;

import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.ui.R;

/**
 * The text shown for a failed request: no connection, or (connected) a network error.
 */
public class UcNoNetworkUtil {

    public static String getNetStatusMessage(Context context, int resultCode) {
        return context.getString(NetInfoHelper.isConnectNet(context) ? R.string.dialog_net_error_title
                : R.string.network_status_tips_no_connect);
    }
}
