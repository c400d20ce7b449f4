package com.heytap.upgrade.util;

import android.content.Context;

/** Facts about the app being upgraded. */
public final class Util {

    private Util() {
    }

    /** The package name of the app the upgrade runs in. */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
