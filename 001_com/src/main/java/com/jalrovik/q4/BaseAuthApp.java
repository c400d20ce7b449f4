package com.jalrovik.q4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * A wallet app target: getUrlPrefix() is the address prefix of its auth page, isInstalled() tells whether the app is
 * installed on this device.
 */
public abstract class BaseAuthApp implements AuthApp {

    public abstract String getUrlPrefix();

    public boolean isInstalled(Context context) {
        String pkg = getPackageName();
        if (context == null || TextUtils.isEmpty(pkg)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
