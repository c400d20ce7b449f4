/*
 * Reads this application's icon and display label from the package manager. Both lookups use the
 * global context held in BaseApp.mContext.
 */
package com.heytap.usercenter.cta.utils;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.tools.log.UCLogUtil;

public class UcCtaUtils {
    private static final String TAG = "CtaUtils";

    /**
     * Looks up this app's own ApplicationInfo and returns the icon the package manager gives for
     * it.
     */
    public static Drawable getAppIcon() {
        ApplicationInfo applicationInfo = null;
        PackageManager pm = null;
        try {
             pm = BaseApp.mContext.getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(BaseApp.mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        return pm.getApplicationIcon(applicationInfo);
    }

    public static String getAppName() {
        try {
            PackageManager pm = BaseApp.mContext.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(BaseApp.mContext.getPackageName(), 0);
            // The name comes from the app's label resource ID, resolved through its resources. Any
            // failure, such as a missing resource, is logged and the method returns null, so
            // callers must handle null.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return BaseApp.mContext.getResources().getString(labelRes);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return null;
    }
}
