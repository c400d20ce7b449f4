package com.platform.usercenter.support.webview;

import android.content.Context;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.ApkInfoHelper;

/**
 * The part of the user agent that the member and credits web pages read: the JS bridge version,
 * the app's version and the host-switch mark ("switchHost/1" and the configured value after it).
 */
public final class NavigationHelper {

    /** No value after "switchHost/1". */
    public static final String DEFAULT_CONFIG = "";

    private static volatile String sSwitchHostParam = DEFAULT_CONFIG;
    private static volatile String sUserAgentSuffix;

    private NavigationHelper() {
    }

    /** Called by the member home once the privacy terms are accepted. */
    public static void init(Context context, String switchHostParam) {
        sSwitchHostParam = switchHostParam == null ? DEFAULT_CONFIG : switchHostParam;
        sUserAgentSuffix = buildSuffix(context.getApplicationContext());
    }

    /** Before init the suffix is built from the application's context. */
    public static String getUserAgentSuffix() {
        if (sUserAgentSuffix == null) {
            sUserAgentSuffix = buildSuffix(BaseApp.mContext);
        }
        return sUserAgentSuffix;
    }

    /** The value that goes right after "switchHost/1" in the user agent. */
    public static String getSwitchHostParam(Context context) {
        return sSwitchHostParam;
    }

    private static String buildSuffix(Context context) {
        return " JSBridge/1 usercenter/" + ApkInfoHelper.getAppFormatVersion(context)
                + " switchHost/1" + sSwitchHostParam;
    }
}
