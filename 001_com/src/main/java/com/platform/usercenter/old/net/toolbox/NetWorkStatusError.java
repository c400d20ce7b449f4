/*
 * Wraps a failed request's error with a coarse network status code used to choose a user-facing
 * tip. customNetWorkError branches on whether the error carries an HTTP response. With a response,
 * it combines the status code with airplane mode, Wi-Fi and mobile state; without one, on Wi-Fi it
 * probes a primary URL for reachability and then checks the status of the primary and secondary
 * probe URLs. Both paths log the URL, the chosen code and the tip text, and the first also logs
 * the host's resolved IP. The original error is kept unchanged in srcError.
 */
package com.platform.usercenter.old.net.toolbox;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;

import app.component.ProviderRouter;
import account.nearlog.LogUtil2;
import app.common.io.NetworkUtil;
import app.verify.util.VerifyUtils;

public class NetWorkStatusError extends PerformError {


    /**
     * Holds the code chosen by customNetWorkError, which ranges from -1 to 5.
     */
    public final int netError;
    public final PerformError srcError;

    public NetWorkStatusError(int netError, PerformError error) {
        this.netError = netError;
        this.srcError = error;
    }

    public static NetWorkStatusError customNetWorkError(String url, PerformError error) {

        final Context applicationContext = ProviderRouter.InstanceHolder.instance.context;
        // error codes: -1 ok, 0 no network, 5 server error, other values a failed connection
        int xError = 3;
        if (error != null && error.networkResponse != null) {
            int statusCode = error.networkResponse.statusCode;
            // Only status codes 200 to 598 are classified; 599 and anything outside that range
            // keep 3.
            if (statusCode >= 200 && statusCode < 599) {
                Context context = NetworkUtil.getApplicationContextOf(applicationContext);

                // Airplane mode without Wi-Fi is reported as 0 before the status code is looked
                // at.
                if (NetworkUtil.isAirplaneModeOn(context) && !NetworkUtil.isWifiConnected(context)) {
                    xError = 0;
                } else if (NetworkUtil.isWifiConnected(context)) {
                    if (statusCode == 200 || statusCode == 204) {
                        xError = -1;
                    } else if (statusCode >= 200 && statusCode <= 399) {
                        xError = 2;
                    } else if (statusCode >= 500) {
                        xError = 5; // 500+ 服务器异常
                    } else {
                        // 4xx codes on Wi-Fi land here.
                        xError = 3;
                    }
                } else { //非 wifi 网络
                    // Off Wi-Fi the HTTP status is ignored: a connected mobile link gives -1, a
                    // connected non-mobile link gives 1, and no connection gives 3.
                    if (NetworkUtil.isNetworkConnected(context)) { //数据网络
                        if (NetworkUtil.isMobileConnected(context)) {
                            xError = -1;
                        } else { //数据网络关闭
                            xError = 1;
                        }
                    } else {
                        // No network
                        xError = 3;
                    }
                }
            }
            // returnIP resolves the host through InetAddress, so building this log line can block
            // on a DNS lookup.
            LogUtil2.logVerbose("customNetWorkError url = " + url + "\n , http statusCode = " + statusCode
                    + " , error = " + error + " , errorCode = " + xError + " , msg = " +
                    VerifyUtils.getNetworkErrorTip(applicationContext, xError) + " , ip = " +
                    returnIP(url));
        } else {
            // With no HTTP response to read, the network state is probed directly instead.
            Context context = NetworkUtil.getApplicationContextOf(applicationContext);
            if (NetworkUtil.isAirplaneModeOn(context) && !NetworkUtil.isWifiConnected(context)) {
                xError = 0;
            } else if (NetworkUtil.isWifiConnected(context)) {
                boolean isFirewalled;
                try {
                    // A reachable primary probe gives -1; an IOException counts as unreachable and
                    // falls through to the status probes.
                    isFirewalled = NetworkUtil.isUrlReachable(NetworkUtil.primaryProbeUrl);
                } catch (IOException e) {
                    isFirewalled = false;
                    LogUtil2.logInfoTagged("NoNetworkUtil",
                            "Probably not a portal: exception " + e);
                }

                if (isFirewalled) {
                    xError = -1;
                } else {
                    int skStatusCode = NetworkUtil.probeNetworkStatus(NetworkUtil.primaryProbeUrl);
                    // Only 204 counts as fully working; any other 2xx or 3xx code, such as a
                    // redirect, gives 2 without trying the secondary probe.
                    if (skStatusCode == 204) {
                        xError = -1;
                    } else if (skStatusCode >= 200 && skStatusCode <= 399) {
                        xError = 2;
                    } else {
                        // The secondary probe is consulted only when the primary returns something
                        // outside 200 to 399.
                        int clStatusCode = NetworkUtil.probeNetworkStatus(NetworkUtil.secondaryProbeUrl);
                        if (clStatusCode == 204) {
                            xError = -1;
                        } else if (clStatusCode >= 200 && clStatusCode <= 399) {
                            xError = 2;
                        } else {
                            xError = 3; // 没能判断出新网络状态，判断这个网络不可用
                        }
                    }
                }
            } else { //非 wifi 网络
                if (NetworkUtil.isNetworkConnected(context)) { //数据网络
                    if (NetworkUtil.isMobileConnected(context)) {
                        xError = -1;
                    } else { //数据网络关闭
                        xError = 1;
                    }
                } else {
                    // No network
                    xError = 3;
                }
            }
            LogUtil2.logVerbose("customNetWorkError url = " + url + "\n , error = " + error
                    + " , errorCode = " + xError + " , msg = " +
                    VerifyUtils.getNetworkErrorTip(applicationContext, xError));
        }

        // error may be null here, and it is stored as srcError as given.
        return new NetWorkStatusError(xError, error);
    }

    /**
     * Returns the host's resolved address as text, or null when the URL is malformed or the host
     * does not resolve; failures are logged and never thrown.
     */
    private static String returnIP(String url) {
        String ip = null;
        try {
            URL urlClass = new URL(url);
            InetAddress inetAddress = null;

            try {
                inetAddress = InetAddress.getByName(urlClass.getHost());
            } catch (UnknownHostException e) {
                LogUtil2.logException(e);
            }

            // IP
            String ipStr = "";

            if (inetAddress != null) {
                ipStr = inetAddress.getHostAddress();
            }

            if (ipStr != null) {
                ip = ipStr;
            }
        } catch (Exception e) {
            LogUtil2.logException(e);
        }
        return ip;
    }
}
