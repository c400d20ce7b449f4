package com.platform.usercenter.tools.env;

import android.content.pm.ApplicationInfo;

import com.platform.usercenter.AppContextHolder;

/**
 * Facts about the running build.
 */
public class EnvUtils {

    /** Whether the running app is a debuggable build. */
    public static boolean isApkInDebug() {
        return (AppContextHolder.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
