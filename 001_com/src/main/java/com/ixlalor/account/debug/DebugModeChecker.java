package com.ixlalor.account.debug;

import android.content.Context;

import com.ixlalor.account.util.ToastUtils;

/**
 * Debug mode is on while the server debug tool, the one caller that ServerDebugProvider answers, is installed.
 */
public class DebugModeChecker {
    static final String DEBUG_TOOL_PACKAGE = "com.ixlalor.debug.account";

    public static boolean isDebugMode(Context context) {
        return ToastUtils.isPackageInstalled(context, DEBUG_TOOL_PACKAGE);
    }
}
