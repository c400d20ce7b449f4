// Stand-in for the vendor service SDK's app version info (library not served): the installed version of the app.
package com.heytap.mspsdk.core;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersionInfo {
    public int versionCode;
    public String versionName;

    public static AppVersionInfo getInstance(Context context) {
        AppVersionInfo info = new AppVersionInfo();
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionCode = packageInfo.versionCode;
            info.versionName = packageInfo.versionName;
        } catch (Exception e) {
            info.versionName = "";
        }
        return info;
    }
}
