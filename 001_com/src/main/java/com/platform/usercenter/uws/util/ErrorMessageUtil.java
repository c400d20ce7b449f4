package com.platform.usercenter.uws.util;

import android.content.Context;

import com.platform.usercenter.account.utils.NoNetworkUtil;
import com.platform.usercenter.account.uws.util.UwsNoNetworkUtil;
import com.platform.usercenter.uws.R;

/**
 * The network state of the web pages' error view. Status 1 is airplane mode, 2 a network that
 * needs a sign-in first, 3 no connection, anything else a server error.
 */
public class ErrorMessageUtil {

    private ErrorMessageUtil() {
    }

    public static boolean isNetworkConnected(Context context) {
        return NoNetworkUtil.isConnectNet(context);
    }

    /** The status of a load that found no usable network. */
    public static int getErrorCode(Context context) {
        return UwsNoNetworkUtil.isAirplaneMode(context) ? 1 : 3;
    }

    public static String getErrorMessage(Context context, int status) {
        switch (status) {
            case 1:
                return context.getString(R.string.network_status_tips_open_connect);
            case 2:
                return context.getString(R.string.network_status_tips_need_login_no_op);
            case 3:
                return context.getString(R.string.network_status_tips_no_connect);
            default:
                return context.getString(R.string.network_status_tips_server_error);
        }
    }

    /** Opens the WLAN settings, where the network's sign-in page is reached. */
    public static void startAuthentication(Context context) {
        UwsNoNetworkUtil.onClickLoginBtn(context);
    }

    public static void openNetworkSettings(Context context) {
        UwsNoNetworkUtil.onNetworkingSetClickBtn(context);
    }
}
