/*
 * Answers questions about this app and other installed packages, mostly by passing straight
 * through to PackageUtils. The host app's own details come from the application context held by
 * the BizAgent singleton, which getHostPkgName and getDefaultSourceInfo both read. getProcessName
 * instead scans the running processes that ActivityManager reports.
 */
package com.platform.account.base.utils.app;

import android.app.ActivityManager;
import android.content.Context;

import com.platform.account.base.BizAgent;
import com.platform.account.base.data.AcSourceInfo;

import app.env.PackageUtils;

/**
 * Facts about this app and other installed apps: names, versions, the host package and process.
 */
public class AppInfoUtil {

    private AppInfoUtil() {
    }

    public static String getAppName(Context context, String packageName) {
        return PackageUtils.getAppLabel(context, packageName);
    }

    public static String getHostPkgName() {
        return BizAgent.getInstance().getAppContext().getPackageName();
    }

    /** This app as the source of a request. */
    public static AcSourceInfo getDefaultSourceInfo() {
        // Relies on BizAgent already holding an application context.
        Context context = BizAgent.getInstance().getAppContext();
        String packageName = context.getPackageName();
        // Only the package name and version name are filled in; the other three source fields are
        // empty strings.
        return new AcSourceInfo(packageName, getVersionName(context, packageName), "", "", "");
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns an empty string, not null, when the service or its process list is unavailable.
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            // The first running process with a matching pid wins; an absent pid falls through to
            // the empty string below.
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    public static int getVersionCode(Context context, String packageName) {
        return PackageUtils.getVersionCode(context, packageName);
    }

    public static String getVersionName(Context context, String packageName) {
        return PackageUtils.getVersionName(context, packageName);
    }

    public static boolean isExistPackage(Context context, String packageName) {
        return PackageUtils.isPackageInstalled(context, packageName);
    }
}
