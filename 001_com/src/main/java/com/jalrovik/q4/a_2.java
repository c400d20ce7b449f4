package com.jalrovik.q4;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * A wallet app target: b() is the address prefix of its auth page, d() tells whether the app is
 * installed on this device.
 */
public abstract class a_2 implements c {

    public abstract String b();

    public boolean d(Context context) {
        String pkg = a();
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
